package com.google.android.gms.common.api.internal;

import ru.rustore.sdk.metrics.internal.MetricsConfig;
import ru.rustore.sdk.metrics.internal.MetricsLogger;
import ru.rustore.sdk.metrics.internal.MetricsRepository;
import ru.rustore.sdk.metrics.internal.MetricsStorage;
import ru.rustore.sdk.metrics.internal.TimeProvider;

/**
 * The metrics send bridge that MetricsClient works through: b is set once the first send has
 * started the upload and scheduled the job; c is the tracker, d the storage of the event
 * repository, e the config with the context.
 */
public final class n {
    public boolean b;
    public final Object c;
    public final Object d;
    public final Object e;

    public n(MetricsRepository tracker, MetricsStorage storage, MetricsConfig config, TimeProvider time, MetricsLogger logger) {
        c = tracker;
        d = storage;
        e = config;
    }
}
