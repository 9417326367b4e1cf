package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import androidx.datastore.core.L;
import androidx.datastore.core.V;
import androidx.datastore.core.h0;
import ru.rustore.sdk.core.tasks.CancelHook;
import ru.rustore.sdk.core.tasks.ExecutorCancelHook;
import ru.rustore.sdk.core.tasks.OnFailureListener;
import ru.rustore.sdk.core.tasks.OnSuccessListener;
import ru.rustore.sdk.core.tasks.TaskListeners;
import ru.rustore.sdk.reactive.core.Schedulers;

/**
 * The store SDK's task: ends once with a result, an error or a cancel. Success and failure
 * listeners hear of it on the main thread (L 8 / 9); cancel hooks run there too (h0 3, V 12).
 */
public final class R0 {
    private final ArrayList<TaskListeners> listeners = new ArrayList<>();
    private final ArrayList<ExecutorCancelHook> cancelHooks = new ArrayList<>();
    private boolean done;
    private boolean cancelled;
    private Object result;
    private Throwable error;

    /** Adds listeners; either may be null. A task that has ended answers them at once. */
    public void a(OnSuccessListener onSuccess, OnFailureListener onFailure) {
        TaskListeners pair = new TaskListeners(onSuccess, onFailure);
        synchronized (this) {
            if (!done) {
                listeners.add(pair);
                return;
            }
        }
        tell(pair);
    }

    /** Adds a hook run when the task is cancelled. */
    public void b(CancelHook hook) {
        synchronized (this) {
            if (!done) {
                cancelHooks.add(new ExecutorCancelHook(hook, null));
                return;
            }
            if (!cancelled) return;
        }
        c(null, new V(12, hook));
    }

    /** Runs the runnable on the executor, or on the main thread when it is null. */
    /** The same for a merged lambda (androidx.datastore.core.V) that the build posts as a Runnable. */
    public static void c(Executor executor, kotlin.jvm.functions.Function0<?> body) {
        c(executor, (Runnable) body::invoke);
    }

    public static void c(Executor executor, Runnable runnable) {
        (executor != null ? executor : Schedulers.main()).execute(runnable);
    }

    public void setResult(Object value) {
        end(value, null, false);
    }

    public void setError(Throwable throwable) {
        end(null, throwable, false);
    }

    /** Ends the task without a result: the cancel hooks run, the listeners hear nothing. */
    public void cancel() {
        end(null, null, true);
    }

    private void end(Object value, Throwable throwable, boolean cancel) {
        ArrayList<TaskListeners> toTell;
        ArrayList<ExecutorCancelHook> hooks;
        synchronized (this) {
            if (done) return;
            done = true;
            cancelled = cancel;
            result = value;
            error = throwable;
            toTell = new ArrayList<>(listeners);
            hooks = new ArrayList<>(cancelHooks);
            listeners.clear();
            cancelHooks.clear();
        }
        if (cancel) {
            for (ExecutorCancelHook hook : hooks) new h0(this, 3, null).invoke(hook);
        } else {
            for (TaskListeners pair : toTell) tell(pair);
        }
    }

    private void tell(TaskListeners pair) {
        if (cancelled) return;
        new L(error == null ? 8 : 9, error == null ? result : error).invoke(pair);
    }
}
