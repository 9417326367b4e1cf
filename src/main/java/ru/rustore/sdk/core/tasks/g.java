package ru.rustore.sdk.core.tasks;

/** Hands a task's result to a success listener. */
public final class g implements Runnable {
    public final e a;
    public final Object b;

    /** Kind 1 is the only kind. */
    public g(e listener, Object result, int kind) {
        this.a = listener;
        this.b = result;
    }

    @Override
    public void run() {
        a.onSuccess(b);
    }
}
