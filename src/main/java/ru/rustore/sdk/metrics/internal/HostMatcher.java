/*
 * Hostname check that accepts a connection only when the hostname equals the stored URL's host and
 * the platform default verifier also accepts the session.
 */
package ru.rustore.sdk.metrics.internal;

import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class HostMatcher implements HostnameVerifier {
    public final int kind;
    public final URL url;

    public HostMatcher(URL url, int kind) {
        this.kind = kind;
        this.url = url;
    }

    @Override // javax.net.ssl.HostnameVerifier
    public final boolean verify(String hostname, SSLSession session) {
        switch (this.kind) {
            case 0:
                // The string test runs first, so a different host skips the default verifier; both
                // kinds behave alike.
                return hostname.equals(this.url.getHost()) && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            default:
                return hostname.equals(this.url.getHost()) && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
