/*
 * Holds the Context given to either of its two constructors.
 */
package ru.rustore.sdk.metrics.internal;

import android.content.Context;

public final class MetricsConfig {
    public final Context context;

    public MetricsConfig(Context context) {
        this.context = context;
    }

    public MetricsConfig(Context context, MetricsFactory metricsFactory) {
        this.context = context;
    }
}
