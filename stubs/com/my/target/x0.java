// Stand-in for myTarget's callback interface x0.a, under the SDK's short name.
package com.my.target;

public final class x0 {
    public interface a {
        void a();
    }
}
