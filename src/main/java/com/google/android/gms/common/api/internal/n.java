package com.google.android.gms.common.api.internal;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

/** Image-request role: the target view (held weakly), the loaded drawable and the fallback, read by DrawableApplyTask. */
public final class n {
    public Object c;
    public Object e;
    public Object f;

    public n(ImageView imageView, Object fallback) {
        c = new WeakReference<>(imageView);
        f = fallback;
    }
}
