/*
 * Applies a prepared drawable to an ImageView that the holder keeps through a weak reference, and
 * kind chooses which drawable. Kind 0 sets holder field e and tags the view under key -10001 with
 * TRUE. Any other kind sets holder field f without a tag. Both paths do nothing when the view is
 * gone, is not attached or has no drawable to set.
 */
package ru.rustore.sdk.imaging.internal;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

public final class DrawableApplyTask implements Runnable {
    public final com.google.android.gms.common.api.internal.n holder;
    public final int kind;

    public DrawableApplyTask(com.google.android.gms.common.api.internal.n holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                com.google.android.gms.common.api.internal.n holder = this.holder;
                ImageView imageView = (ImageView) ((WeakReference) holder.c).get();
                // The weak reference lets the view be collected while the task waits. The
                // attachment check keeps a drawable off a view that has left its window.
                if (imageView == null || !imageView.isAttachedToWindow()) {
                    return;
                }
                androidx.core.graphics.drawable.RoundedBitmapDrawable drawable = (androidx.core.graphics.drawable.RoundedBitmapDrawable) holder.e;
                if (drawable != null) {
                    imageView.setImageDrawable(drawable);
                    imageView.setTag(-10001, Boolean.TRUE);
                    return;
                }
                return;
            }
            default: {
                com.google.android.gms.common.api.internal.n holder = this.holder;
                ImageView imageView = (ImageView) ((WeakReference) holder.c).get();
                if (imageView == null || !imageView.isAttachedToWindow()) {
                    return;
                }
                androidx.core.graphics.drawable.RoundedBitmapDrawable fallback = (androidx.core.graphics.drawable.RoundedBitmapDrawable) holder.f;
                if (fallback != null) {
                    imageView.setImageDrawable(fallback);
                    return;
                }
                return;
            }
        }
    }
}
