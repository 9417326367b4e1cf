package ru.rustore.sdk.core.tasks;

import java.util.concurrent.Executor;

/** A task's cancel hook with the executor that runs it; null is the main thread. */
public final class ExecutorCancelHook {
    public final CancelHook hook;
    public final Executor hookExecutor;

    public ExecutorCancelHook(CancelHook hook, Executor hookExecutor) {
        this.hook = hook;
        this.hookExecutor = hookExecutor;
    }
}
