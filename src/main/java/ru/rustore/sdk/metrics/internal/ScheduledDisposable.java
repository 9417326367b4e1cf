/*
 * Disposable that cancels a scheduled task at most once.
 */
package ru.rustore.sdk.metrics.internal;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ScheduledDisposable implements ru.rustore.sdk.reactive.observable.Disposable {
    public final AtomicBoolean disposed;
    public final ScheduledFuture future;

    public ScheduledDisposable(ScheduledFuture scheduledFuture) {
        this.future = scheduledFuture;
        this.disposed = new AtomicBoolean();
    }

    @Override // ru.rustore.sdk.reactive.observable.Disposable
    public final void dispose() {
        // compareAndSet lets only the first dispose call through, even across threads.
        // cancel(false) stops a pending run but does not interrupt one already under way.
        if (this.disposed.compareAndSet(false, true)) {
            this.future.cancel(false);
        }
    }
}
