package kotlin;

import kotlin.jvm.functions.Function0;

/** The lazy value made by ru.rustore.sdk.review.a.y: the stdlib's synchronized lazy under this name. */
public final class k<T> implements Lazy<T> {
    private final Lazy<T> d;

    public k(Function0<? extends T> initializer) {
        d = LazyKt.lazy(initializer);
    }

    @Override
    public T getValue() {
        return d.getValue();
    }

    @Override
    public boolean isInitialized() {
        return d.isInitialized();
    }
}
