package ru.rustore.sdk.core.tasks;

/** Hands a task's result to a success listener. */
public final class SuccessNotifier implements Runnable {
    public final OnSuccessListener listener;
    public final Object result;

    /** Kind 1 is the only kind. */
    public SuccessNotifier(OnSuccessListener listener, Object result, int kind) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        listener.onSuccess(result);
    }
}
