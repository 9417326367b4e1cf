/*
 * Holds a SynchronizedLazy app component built by a.y from an a made with the context and 5; the
 * lock and instance fields are static.
 */
package ru.rustore.sdk.scoring.internal.di;

import android.content.Context;

import kotlin.SynchronizedLazy;

public final class ScoringDiContainer {
    public static final Object lock = new Object();
    public static ScoringDiContainer instance;
    public final SynchronizedLazy appComponent;

    public ScoringDiContainer(Context context) {
        this.appComponent = ru.rustore.sdk.review.a.y(new ru.ok.tracer.lite.upload.a(context, 5));
    }
}
