package ru.rustore.sdk.imaging.internal;

import android.util.TypedValue;

import androidx.fragment.app.Fragment;

/**
 * okio's check for Android's getsockname AssertionError, which closing a socket may throw; the
 * pay screens' theme color lookup.
 */
public final class BundleUtils {
    public static boolean isIgnorableAssertionError(AssertionError e) {
        String message = e.getMessage();
        return e.getCause() != null && message != null && message.contains("getsockname failed");
    }

    /** The color resource the theme attribute [attr] of [fragment] points at, or [fallback] when it points at none. */
    public static int resolveColorRes(int attr, int fallback, Fragment fragment) {
        TypedValue value = new TypedValue();
        boolean found = fragment.requireContext().getTheme().resolveAttribute(attr, value, true);
        return found && value.resourceId != 0 ? value.resourceId : fallback;
    }
}
