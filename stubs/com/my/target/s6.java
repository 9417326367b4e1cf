// Stand-in for myTarget's class s6 and its callback s6.b.a, under the SDK's short name.
package com.my.target;

public class s6 {
    public interface b {
        interface a {
            void a();
        }
    }

    public static void g(s6 owner) {
    }
}
