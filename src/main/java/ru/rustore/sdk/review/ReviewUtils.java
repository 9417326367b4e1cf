package ru.rustore.sdk.review;

import android.util.Log;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import org.json.JSONException;
import org.json.JSONObject;

/** Helpers of the review plugin and the SDK. */
public final class ReviewUtils {
    /** Same as a.y: a lazy value, also usable as a property delegate. */
    public static <T> kotlin.SynchronizedLazy<T> lazyValue(Function0<? extends T> initializer) {
        return a.y(initializer);
    }

    /** Pigeon's error reply: [code, message, details]. */
    public static ArrayList<Object> wrapError(Throwable error) {
        ArrayList<Object> reply = new ArrayList<>(3);
        reply.add(error.toString());
        reply.add(error.getClass().getSimpleName());
        reply.add("Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
        return reply;
    }

    /** The string under [key], or null when the key is absent or JSON null. */
    public static String getStringOrNull(JSONObject json, String key) throws JSONException {
        return json.isNull(key) ? null : json.getString(key);
    }
}
