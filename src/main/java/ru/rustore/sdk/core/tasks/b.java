package ru.rustore.sdk.core.tasks;

/** A success listener and a failure listener registered together; either may be null. */
public final class b {
    public final e a;
    public final d b;

    public b(e onSuccess, d onFailure) {
        this.a = onSuccess;
        this.b = onFailure;
    }
}
