// Stand-in for myTarget's class y8, under the SDK's short name.
package com.my.target;

public class y8 {
    public static void q(y8 owner) {
    }
}
