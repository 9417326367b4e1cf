package ru.rustore.sdk.install.identifier.internal.di;

import java.util.concurrent.Executor;
import ru.rustore.sdk.reactive.single.Single;

/** Helpers; x is Single.observeOn. */
public final class a {
    public static Single x(Single single, Executor scheduler) {
        return single.observeOn(scheduler);
    }
}
