package ru.rustore.sdk.core.tasks;

/** Gets a task's error. */
public interface d {
    void onFailure(Throwable error);
}
