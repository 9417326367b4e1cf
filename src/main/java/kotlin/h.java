package kotlin;

/** A Result's failure: holds the Throwable in place of the value. */
public final class h {
    public final Throwable a;

    public h(Throwable a) {
        this.a = a;
    }
}
