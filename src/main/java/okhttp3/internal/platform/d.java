package okhttp3.internal.platform;

import android.content.ComponentName;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.net.http.X509TrustManagerExtensions;

import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import javax.net.ssl.SSLPeerUnverifiedException;

import ru.n3studio.words.R;
import ru.rustore.sdk.pay.internal.presentation.tariff.PromoTariff;
import ru.rustore.sdk.pay.internal.presentation.tariff.StandardTariff;
import ru.rustore.sdk.pay.internal.presentation.tariff.StartTariff;
import ru.rustore.sdk.pay.internal.presentation.tariff.Tariff;

/**
 * Reply and service-lookup helpers; an instance is okhttp's certificate chain cleaner on Android
 * (e(0), e(1)), which asks the platform's trust manager for the trusted chain. Also the pay
 * sheet's purchase button text for a tariff.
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

    /** The purchase button of a subscription starting with [tariff]: a free trial is tried, a paid period paid. */
    public static String a(Tariff tariff, Resources resources) {
        if (tariff instanceof PromoTariff) {
            return resources.getString(R.string.sdk_pay_subs_try_free_button);
        }
        String price = tariff instanceof StartTariff ? ((StartTariff) tariff).getPrice() : ((StandardTariff) tariff).getPrice();
        return resources.getString(R.string.sdk_pay_purchase_button, price);
    }
}
