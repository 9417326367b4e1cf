package ru.rustore.sdk.core.tasks;

/** A task's cancel hook. */
public interface CancelHook {
    void b();
}
