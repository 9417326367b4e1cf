package com.my.target;

import android.content.Context;

import ru.rustore.sdk.reactive.single.SingleEmitter;
import ru.rustore.sdk.review.model.ReviewInfo;

/** One launch of the store's review screen: the context, the flow and the emitter its result ends. */
public final class ReviewLaunch {
    public final Context a;
    public final ReviewInfo b;
    public final SingleEmitter<Object> c;

    public ReviewLaunch(Context context, ReviewInfo reviewInfo, SingleEmitter<Object> emitter) {
        a = context;
        b = reviewInfo;
        c = emitter;
    }
}
