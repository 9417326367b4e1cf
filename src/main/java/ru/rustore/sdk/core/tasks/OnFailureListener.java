package ru.rustore.sdk.core.tasks;

/** Gets a task's error. */
public interface OnFailureListener {
    void onFailure(Throwable error);
}
