package com.google.android.material.shape;

/** Holds the main-thread Handler lazily (a), for the image loader's context. */
public final class MainHandlerHolder {
    public final kotlin.Lazy a;

    public MainHandlerHolder(kotlin.Lazy a) {
        this.a = a;
    }
}
