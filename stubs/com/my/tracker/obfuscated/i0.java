// Stand-in for MyTracker's classes i0.b and i0.c (a Play services task completion), under the SDK's short name.
package com.my.tracker.obfuscated;

import com.google.android.gms.tasks.Task;

public final class i0 {
    public static final class b {
        public static void b(c owner, Task<?> task) {
        }
    }

    public static class c {
    }
}
