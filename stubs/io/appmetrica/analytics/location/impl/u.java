// Stand-in for AppMetrica's location class u, under the SDK's short name: `a` reads a LocationManager.
package io.appmetrica.analytics.location.impl;

import android.location.LocationManager;

public class u {
    public static Object a(u owner, LocationManager manager) {
        return null;
    }
}
