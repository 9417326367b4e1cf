// Stand-in for myTarget's class t (the status a x.a callback gets), under the SDK's short name.
package com.my.target;

public class t {
}
