// Stand-in for MyTracker's callback interface z2, under the SDK's short name.
package com.my.tracker.obfuscated;

public interface z2 {
    void a(Object item, Object flag, Object extra);
}
