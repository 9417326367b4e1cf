package ru.rustore.sdk.imaging.internal;

/** okio's check for Android's getsockname AssertionError, which closing a socket may throw. */
public final class BundleUtils {
    public static boolean isIgnorableAssertionError(AssertionError e) {
        String message = e.getMessage();
        return e.getCause() != null && message != null && message.contains("getsockname failed");
    }

    /** The colour resource the fragment's theme gives [attr], else [fallbackRes]. */
    public static int getColor(int attr, int fallbackRes, androidx.fragment.app.Fragment fragment) {
        android.util.TypedValue value = new android.util.TypedValue();
        boolean found = fragment.requireContext().getTheme().resolveAttribute(attr, value, true);
        return found && value.resourceId != 0 ? value.resourceId : fallbackRes;
    }
}
