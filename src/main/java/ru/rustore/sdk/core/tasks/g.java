package ru.rustore.sdk.core.tasks;

/** Hands a task's result to a success listener. */
public final class g implements Runnable {
    public final e a;
    public final Object b;

    public g(e listener, Object result) {
        this.a = listener;
        this.b = result;
    }

    /** As the merged build calls it; kind 1 is the only kind. */
    public g(e listener, Object result, int kind) {
        this(listener, result);
    }

    @Override
    public void run() {
        a.onSuccess(b);
    }
}
