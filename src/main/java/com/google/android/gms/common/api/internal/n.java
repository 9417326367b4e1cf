package com.google.android.gms.common.api.internal;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

import ru.rustore.sdk.metrics.internal.MetricsConfig;
import ru.rustore.sdk.metrics.internal.MetricsLogger;
import ru.rustore.sdk.metrics.internal.MetricsRepository;
import ru.rustore.sdk.metrics.internal.MetricsStorage;
import ru.rustore.sdk.metrics.internal.TimeProvider;

/**
 * Two roles in one class. Image request: c the target view (held weakly), e the loaded
 * drawable, f the fallback, read by DrawableApplyTask. Metrics send bridge of MetricsClient: b is
 * set once the first send has started the upload and scheduled the job; c is the tracker, d the
 * storage of the event repository, e the config with the context.
 */
public final class n {
    public boolean b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;

    public n(ImageView imageView, Object fallback) {
        c = new WeakReference<>(imageView);
        f = fallback;
    }

    public n(MetricsRepository tracker, MetricsStorage storage, MetricsConfig config, TimeProvider time, MetricsLogger logger) {
        c = tracker;
        d = storage;
        e = config;
    }
}
