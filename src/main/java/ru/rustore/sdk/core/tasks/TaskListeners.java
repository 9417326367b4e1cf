package ru.rustore.sdk.core.tasks;

/** A success listener and a failure listener registered together; either may be null. */
public final class TaskListeners {
    public final OnSuccessListener onSuccessListener;
    public final OnFailureListener onFailureListener;

    public TaskListeners(OnSuccessListener onSuccess, OnFailureListener onFailure) {
        this.onSuccessListener = onSuccess;
        this.onFailureListener = onFailure;
    }
}
