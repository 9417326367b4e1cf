package kotlin.jvm.internal;

/** Ref.ObjectRef (final in the stdlib): a mutable holder a lambda can share, value in b. */
public final class v {
    public Object b;
}
