package ru.rustore.sdk.activitylauncher

// Callbacks that ignore their argument
val throwableHandler: (Throwable) -> Unit = { }
/**
 * Top-level vals are single shared instances, so callers allocate nothing.
 */
val unitHandler: (Unit) -> Unit = { }
