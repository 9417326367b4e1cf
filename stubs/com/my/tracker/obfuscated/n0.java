// Stand-in for MyTracker's class n0 (receives an e0.c callback), under the SDK's short name.
package com.my.tracker.obfuscated;

import java.util.List;

public class n0 {
    public void b(List<?> items) {
    }
}
