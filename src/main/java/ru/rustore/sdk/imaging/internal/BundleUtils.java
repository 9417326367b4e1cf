package ru.rustore.sdk.imaging.internal;

/** okio's check for Android's getsockname AssertionError, which closing a socket may throw. */
public final class BundleUtils {
    public static boolean isIgnorableAssertionError(AssertionError e) {
        String message = e.getMessage();
        return e.getCause() != null && message != null && message.contains("getsockname failed");
    }
}
