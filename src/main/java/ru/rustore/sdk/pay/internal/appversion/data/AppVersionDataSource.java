package ru.rustore.sdk.pay.internal.appversion.data;

import ru.ok.tracer.lite.upload.c;

public final class AppVersionDataSource {
    public final c source;

    public AppVersionDataSource(c source) {
        this.source = source;
    }

    /**
     * Returns null when no value is present; otherwise returns the string unchanged.
     */
    public final String getVersion() {
        String str = (String) this.source.b.getValue();
        if (str == null) {
            return null;
        }
        return str;
    }
}
