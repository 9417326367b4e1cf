package ru.rustore.sdk.imaging.internal;

import kotlin.jvm.functions.Function1;
import ru.rustore.sdk.reactive.single.Single;

/** Helpers; u is Single.map. */
public final class m {
    public static Single u(Single single, Function1 fn) {
        return single.map(fn);
    }
}
