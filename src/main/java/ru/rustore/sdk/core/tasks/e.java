package ru.rustore.sdk.core.tasks;

/** Gets a task's result. */
public interface e {
    void onSuccess(Object result);
}
