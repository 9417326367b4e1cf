/*
 * Keeps one object in preferences. A Context gives the private-mode "metrics_sdk_sp"
 * SharedPreferences, while the other constructors store their argument. LOCK is one static object
 * shared by all instances.
 */
package ru.rustore.sdk.metrics.internal;

import android.content.Context;

public final class MetricsStorage {
    public static final Object LOCK = new Object();
    public final Object preferences;

    public MetricsStorage(Object value) {
        this.preferences = value;
    }

    public MetricsStorage(Context context) {
        this.preferences = context.getSharedPreferences("metrics_sdk_sp", 0);
    }

    public MetricsStorage(MetricsStorage storage, com.google.android.gms.common.MetricsStorageMarker extra) {
        this.preferences = storage;
    }
}
