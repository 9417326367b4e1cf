package ru.ok.tracer.lite.crash.report;

import android.util.Log;

/** The crash tracer's non-fatal reporter; b names the library whose errors it reports. */
public final class a {
    public final String b;

    public a(String b) {
        this.b = b;
    }

    /** Reports a non-fatal error: the Tracer SDK is absent, so it goes to the log under the library's name. */
    public static void a(a tracer, Throwable error) {
        Log.w("Tracer", "Non-fatal error in " + tracer.b, error);
    }
}
