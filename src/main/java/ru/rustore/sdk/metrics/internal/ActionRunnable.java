/*
 * Runs an action in a way chosen by kind. Kind 1 hands the action to the shared executor wrapped
 * as kind 2, and every other kind invokes it on the current thread.
 */
package ru.rustore.sdk.metrics.internal;

import java.util.concurrent.ThreadPoolExecutor;

public final class ActionRunnable implements Runnable {
    public final androidx.datastore.preferences.b action;
    public final int kind;

    public ActionRunnable(androidx.datastore.preferences.b action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.action.invoke();
                return;
            case 1:
                ((ThreadPoolExecutor) ru.rustore.sdk.reactive.core.Schedulers.executor.getValue()).execute(new ActionRunnable(this.action, 2));
                return;
            case 2:
                this.action.invoke();
                return;
            default:
                this.action.invoke();
                return;
        }
    }
}
