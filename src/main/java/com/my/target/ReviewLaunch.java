package com.my.target;

import android.content.Context;

import ru.rustore.sdk.reactive.single.SingleEmitter;
import ru.rustore.sdk.review.model.ReviewInfo;

/** One launch of the store's review screen: the context, the flow and the emitter its result ends. */
public final class ReviewLaunch {
    public final Context launchContext;
    public final ReviewInfo flowInfo;
    public final SingleEmitter<Object> resultEmitter;

    public ReviewLaunch(Context context, ReviewInfo reviewInfo, SingleEmitter<Object> emitter) {
        launchContext = context;
        flowInfo = reviewInfo;
        resultEmitter = emitter;
    }
}
