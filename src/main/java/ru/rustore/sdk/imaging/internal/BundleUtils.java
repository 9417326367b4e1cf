package ru.rustore.sdk.imaging.internal;

import android.util.TypedValue;

import androidx.fragment.app.Fragment;

/** okio's check for Android's getsockname AssertionError, which closing a socket may throw; UI helpers. */
public final class BundleUtils {
    /** The colour resource the fragment's theme gives [attr], else [fallbackRes]. */
    public static int getColor(int attr, int fallbackRes, Fragment fragment) {
        TypedValue value = new TypedValue();
        boolean found = fragment.requireContext().getTheme().resolveAttribute(attr, value, true);
        return found && value.resourceId != 0 ? value.resourceId : fallbackRes;
    }

    public static boolean isIgnorableAssertionError(AssertionError e) {
        String message = e.getMessage();
        return e.getCause() != null && message != null && message.contains("getsockname failed");
    }
}
