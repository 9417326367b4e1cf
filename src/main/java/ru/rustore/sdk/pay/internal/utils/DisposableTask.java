/*
 * CancelHook whose b() disposes the wrapped Disposable; kind is stored, but every value, including
 * 0, reaches the same dispose call.
 */
package ru.rustore.sdk.pay.internal.utils;

public final class DisposableTask implements ru.rustore.sdk.core.tasks.CancelHook {

    public DisposableTask(ru.rustore.sdk.reactive.observable.Disposable disposable, int kind) {
        this.kind = kind;
        this.disposable = disposable;
    }

    public final int kind;
    public final ru.rustore.sdk.reactive.observable.Disposable disposable;

    @Override
    public final void b() {
        int currentKind = kind;

        switch (currentKind) {
            case 0:
            default:
                disposable.dispose();
        }
    }
}
