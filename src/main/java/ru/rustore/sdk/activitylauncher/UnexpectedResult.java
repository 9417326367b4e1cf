package ru.rustore.sdk.activitylauncher;

// Result for an activity result code that has no known meaning.
public final class UnexpectedResult extends _COROUTINE.a {
}
