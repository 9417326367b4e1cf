package androidx.constraintlayout.solver;

/** Enums kept as ints (ordinal + 1, 0 for null): c gives the ordinal. */
public final class i {
    public static int c(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }
}
