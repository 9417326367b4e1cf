// Stand-in for MyTracker's class b3, under the SDK's short name.
package com.my.tracker.obfuscated;

public class b3 {
}
