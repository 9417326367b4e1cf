// Stand-in for MyTracker's class p2 (answers a b2 callback), under the SDK's short name.
package com.my.tracker.obfuscated;

public final class p2 {
    public static Object e() {
        return null;
    }
}
