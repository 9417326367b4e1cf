package okhttp3.internal.platform;

import android.content.ComponentName;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import java.util.ArrayList;
import java.util.List;

/** Reply and service-lookup helpers. */
public final class d {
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
