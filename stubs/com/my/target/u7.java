// Stand-in for myTarget's class u7, under the SDK's short name.
package com.my.target;

public class u7 {
    public void b() {
    }
}
