package ru.ok.tracer.lite.crash.report;

import android.util.Log;

import androidx.datastore.core.V;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import ru.ok.tracer.base.http.HttpPayload;
import ru.ok.tracer.base.http.TracerHttpClient;
import ru.ok.tracer.lite.upload.UploadWorkerHolder;
import ru.rustore.sdk.reactive.core.Schedulers;

/**
 * The crash tracer of one library: sends its non-fatal errors through b, its upload client holder,
 * to the setting "tracer.upload.url" (system property); unset, or where V kind 10 finds the full
 * Tracer SDK in the app, errors only go to the log.
 */
public final class a {
    public final UploadWorkerHolder b;

    public a(UploadWorkerHolder b) {
        this.b = b;
    }

    /** Reports a non-fatal error: logs it, then uploads its stack trace on the background thread. */
    public static void a(a tracer, Throwable error) {
        Log.w("Tracer", "Non-fatal error", error);
        String url = System.getProperty("tracer.upload.url");
        if ((Boolean) new V(10, tracer).invoke() || url == null) {
            return;
        }
        HttpPayload payload = new HttpPayload("non_fatal.txt", Log.getStackTraceString(error).getBytes(StandardCharsets.UTF_8));
        TracerHttpClient client = (TracerHttpClient) tracer.b.delegate.getValue();
        Schedulers.background().execute(() -> {
            try {
                client.post(url, payload);
            } catch (IOException e) {
                Log.w("Tracer", "Upload failed", e);
            }
        });
    }
}
