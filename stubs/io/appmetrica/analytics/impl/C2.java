// Stand-in for AppMetrica's class C2, under the SDK's short name: `c` reads usage stats for an l2.
package io.appmetrica.analytics.impl;

import android.app.usage.UsageStatsManager;

public final class C2 {
    public static Object c(l2 owner, UsageStatsManager manager) {
        return null;
    }
}
