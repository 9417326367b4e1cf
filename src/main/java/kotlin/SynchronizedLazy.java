package kotlin;

import kotlin.jvm.functions.Function0;

/** The lazy value ru.rustore.sdk.review.a.y makes: the stdlib's synchronized lazy, so the initializer runs once. */
public final class SynchronizedLazy<T> implements Lazy<T> {
    private final Lazy<T> delegate;

    public SynchronizedLazy(Function0<? extends T> initializer) {
        delegate = LazyKt.lazy(initializer);
    }

    @Override
    public T getValue() {
        return delegate.getValue();
    }

    @Override
    public boolean isInitialized() {
        return delegate.isInitialized();
    }
}
