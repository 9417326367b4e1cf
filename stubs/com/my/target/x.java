// Stand-in for myTarget's callback interface x.a, under the SDK's short name.
package com.my.target;

public final class x {
    public interface a {
        void a(t status, m resolution);
    }
}
