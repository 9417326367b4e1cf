package ru.rustore.sdk.review;

import kotlin.jvm.functions.Function1;
import ru.rustore.sdk.reactive.observable.ObservableMerge;
import ru.rustore.sdk.reactive.single.Single;

/** Helpers; K is Single.subscribe(onError, onSuccess). */
public final class a {
    public static ObservableMerge K(Single single, Function1 onError, Function1 onSuccess) {
        return single.subscribe(onError, onSuccess);
    }
}
