package okhttp3.internal.platform;

import android.content.ComponentName;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.http.X509TrustManagerExtensions;

import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Reply and service-lookup helpers; an instance is okhttp's certificate chain cleaner on Android
 * (e(0), e(1)), which asks the platform's trust manager for the trusted chain.
 */
public final class d {
    private final X509TrustManagerExtensions trust;

    public d(X509TrustManagerExtensions trust) {
        this.trust = trust;
    }

    /** The chain the platform trusts for [hostname], leaf first; an untrusted one fails as unverified. */
    public List<Certificate> f(String hostname, List<Certificate> chain) throws SSLPeerUnverifiedException {
        try {
            return new ArrayList<>(trust.checkServerTrusted(chain.toArray(new X509Certificate[0]), "RSA", hostname));
        } catch (CertificateException e) {
            SSLPeerUnverifiedException unverified = new SSLPeerUnverifiedException(e.getMessage());
            unverified.initCause(e);
            throw unverified;
        }
    }

    /** Pigeon's success reply: [value]. */
    public static List<Object> p(Object value) {
        List<Object> reply = new ArrayList<>(1);
        reply.add(value);
        return reply;
    }

    /** The component of the first service found, or null when none answered. */
    public static ComponentName k(List<ResolveInfo> services) {
        if (services.isEmpty()) {
            return null;
        }
        ServiceInfo service = services.get(0).serviceInfo;
        return new ComponentName(service.packageName, service.name);
    }
}
