package kotlin;

/** A Result: b holds the value, or an h when it failed. */
public final class i {
    public final Object b;

    public i(Object b) {
        this.b = b;
    }

    /** exceptionOrNull: the failure's Throwable, or null for a value. */
    public static Throwable a(Object value) {
        return value instanceof h ? ((h) value).a : null;
    }
}
