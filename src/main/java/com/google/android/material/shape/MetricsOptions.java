package com.google.android.material.shape;

/**
 * Metrics options: kind 28 names the events database file; kind 29 gives the upload address, the
 * setting "metrics.upload.url" (system property), by default the store's stats collector.
 */
public final class MetricsOptions {
    public final String a;

    public MetricsOptions(int kind) {
        a = kind == 28 ? "metrics_events.db"
                : System.getProperty("metrics.upload.url", "https://stats.rustore.ru/v1/send_custom_event_batch");
    }
}
