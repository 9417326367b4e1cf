package ru.rustore.sdk.core.tasks;

/** Gets a task's result. */
public interface OnSuccessListener {
    void onSuccess(Object result);
}
