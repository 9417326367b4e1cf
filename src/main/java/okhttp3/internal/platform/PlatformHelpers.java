package okhttp3.internal.platform;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;

import kotlin.jvm.functions.Function0;
import ru.rustore.sdk.reactive.single.Single;

/** Platform helpers: installed apps, opening apps and links, unbinding, plurals. */
public final class PlatformHelpers {
    /** Whether the package is installed. */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the app through its launch intent; runs fallback when it has none. */
    public static void openApp(Activity activity, String packageName, Function0<?> fallback) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            fallback.invoke();
        } else {
            activity.startActivity(intent);
        }
    }

    /** Opens the URI with ACTION_VIEW; runs fallback when no app handles it. */
    public static void openLink(Activity activity, String uri, Function0<?> fallback) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            fallback.invoke();
        }
    }

    /** Unbinds the connection; one that is not bound is ignored. */
    public static void unbindQuietly(Context context, ServiceConnection connection) {
        try {
            context.unbindService(connection);
        } catch (IllegalArgumentException e) {
            // not bound
        }
    }

    /** The plural string for quantity, formatted with args. */
    public static String pluralText(Context context, int id, int quantity, Object... args) {
        return context.getResources().getQuantityString(id, quantity, args);
    }

    /** Single.delay: the value comes delayMs milliseconds late. */
    public static Single delay(Single single, long delayMs) {
        return single.delay(delayMs);
    }
}
