package ru.rustore.sdk.imaging.internal;

import java.util.HashMap;
import java.util.Map;
import kotlin.jvm.functions.Function1;
import org.json.JSONObject;
import ru.rustore.sdk.metrics.MetricsEvent;
import ru.rustore.sdk.reactive.single.Single;

/** Helpers; u is Single.map, b a metrics event as the JSON stored for upload, a a theme's color. */
public final class m {
    public static Single u(Single single, Function1 fn) {
        return single.map(fn);
    }

    /** {"name": event name, "data": {parameter: value}}. */
    public static String b(MetricsEvent event) {
        Map<String, Object> json = new HashMap<>();
        json.put("name", event.getName());
        json.put("data", new JSONObject(event.getData()));
        return new JSONObject(json).toString();
    }

    /** The color resource the theme gives attr, else fallback (L 27). */
    public static int a(int attr, int fallback, androidx.fragment.app.Fragment fragment) {
        return BundleUtils.resolveColorRes(attr, fallback, fragment);
    }
}
