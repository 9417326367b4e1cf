// Stand-in for MyTracker's callback interface e0.c, under the SDK's short name.
package com.my.tracker.obfuscated;

import java.util.List;

public final class e0 {
    public interface c {
        void a(List<?> items);
    }
}
