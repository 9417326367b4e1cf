package ru.rustore.sdk.core.tasks;

/** Hands a task's error to a failure listener. */
public final class FailureNotifier implements Runnable {
    public final OnFailureListener listener;
    public final Throwable error;

    /** Kind 1 is the only kind. */
    public FailureNotifier(OnFailureListener listener, Throwable error, int kind) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        listener.onFailure(error);
    }
}
