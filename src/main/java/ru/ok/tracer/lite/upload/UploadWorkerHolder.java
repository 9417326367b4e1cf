/*
 * Holds a Context and a delegate from ReviewUtils.lazyValue over a V built from this holder and a
 * code: 18 when variant is 1, and 11 for any other variant.
 */
package ru.ok.tracer.lite.upload;

import android.content.Context;

import androidx.datastore.core.V;

import kotlin.SynchronizedLazy;

import ru.rustore.sdk.review.ReviewUtils;

public final class UploadWorkerHolder {
    public final Context context;

    public final SynchronizedLazy delegate;

    public UploadWorkerHolder(Context context, int variant) {
        // Both branches set context before V receives this.
        switch (variant) {
            case 1:
                this.context = context;
                this.delegate = ReviewUtils.lazyValue(new V(18, this));
                return;
            default:
                this.context = context;
                this.delegate = ReviewUtils.lazyValue(new V(11, this));
                return;
        }
    }
}
