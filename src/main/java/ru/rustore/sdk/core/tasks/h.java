package ru.rustore.sdk.core.tasks;

/** Hands a task's error to a failure listener. */
public final class h implements Runnable {
    public final d a;
    public final Throwable b;

    /** Kind 1 is the only kind. */
    public h(d listener, Throwable error, int kind) {
        this.a = listener;
        this.b = error;
    }

    @Override
    public void run() {
        a.onFailure(b);
    }
}
