// Stand-in for MyTracker's class q2, under the SDK's short name.
package com.my.tracker.obfuscated;

public class q2 {
}
