// Stand-in for myTarget's class ra (receives a x.a callback), under the SDK's short name.
package com.my.target;

public class ra {
    public void a(ua status, m resolution) {
    }
}
