// Stand-in for myTarget's callback interface l.b, under the SDK's short name.
package com.my.target;

public final class l {
    public interface b {
        void a();
    }
}
