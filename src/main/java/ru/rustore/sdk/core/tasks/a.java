package ru.rustore.sdk.core.tasks;

import java.util.concurrent.Executor;

/** A task's cancel hook (a) with the executor (b) that runs it; null is the main thread. */
public final class a {
    public final c a;
    public final Executor b;

    public a(c a, Executor b) {
        this.a = a;
        this.b = b;
    }
}
