package ru.rustore.sdk.review;

import kotlin.jvm.functions.Function0;

/** Short-named helpers of the SDKs. */
public final class a {
    /** Makes a lazy value: initializer runs once, on the first read. */
    public static <T> kotlin.k<T> y(Function0<? extends T> initializer) {
        return new kotlin.k<>(initializer);
    }
}
