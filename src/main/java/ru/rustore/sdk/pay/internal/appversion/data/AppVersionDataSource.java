/*
 * Reads the version string from the source's delegate value and returns null when that value is
 * null.
 */
package ru.rustore.sdk.pay.internal.appversion.data;

import ru.ok.tracer.lite.upload.UploadWorkerHolder;

public final class AppVersionDataSource {
    public final UploadWorkerHolder source;

    public AppVersionDataSource(UploadWorkerHolder source) {
        this.source = source;
    }

    public final String getVersion() {
        // The cast throws if the delegate holds something other than a String.
        String str = (String) this.source.delegate.getValue();
        if (str == null) {
            return null;
        }
        return str;
    }
}
