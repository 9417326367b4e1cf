// Stand-in for MyTracker's callback interface b2, under the SDK's short name.
package com.my.tracker.obfuscated;

public interface b2 {
    Object a();
}
