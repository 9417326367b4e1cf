package ru.ok.tracer.base.http;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** The tracer's HTTP client: POSTs payloads under its User-Agent. */
public final class TracerHttpClient {
    public final String userAgent;

    /** The context is part of the caller's signature; uploads don't need it. */
    public TracerHttpClient(Context context, String userAgent) {
        this.userAgent = userAgent;
    }

    /** POSTs the payload's bytes to url, naming them in Content-Disposition; fails on a non-2xx reply. */
    public void post(String url, HttpPayload payload) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (payload) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", userAgent);
            connection.setRequestProperty("Content-Disposition", "attachment; filename=\"" + payload.name + "\"");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(payload.body);
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
        } finally {
            connection.disconnect();
        }
    }
}
