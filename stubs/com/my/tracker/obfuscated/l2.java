// Stand-in for MyTracker's class l2 (receives a z2 callback), under the SDK's short name.
package com.my.tracker.obfuscated;

public class l2 {
    public void b(q2 item, Boolean flag, b3 extra) {
    }
}
