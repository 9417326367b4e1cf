package ru.rustore.sdk.review;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import ru.rustore.sdk.reactive.observable.ObservableMerge;
import ru.rustore.sdk.reactive.single.Single;

/** Short-named helpers of the SDKs. */
public final class a {
    /** Makes a lazy value: initializer runs once, on the first read. */
    public static <T> kotlin.SynchronizedLazy<T> y(Function0<? extends T> initializer) {
        return new kotlin.SynchronizedLazy<>(initializer);
    }

    /** Single.subscribe(onError, onSuccess). */
    public static ObservableMerge K(Single single, Function1 onError, Function1 onSuccess) {
        return single.subscribe(onError, onSuccess);
    }
}
