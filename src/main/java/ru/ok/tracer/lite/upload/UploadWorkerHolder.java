package ru.ok.tracer.lite.upload;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import kotlin.k;

import ru.ok.tracer.base.http.f;
import ru.rustore.sdk.review.ReviewUtils;

/** The crash tracer's context holder (upload.c): delegate is the app's versionName (variant 1) or the upload client. */
public final class UploadWorkerHolder {
    public final Context context;

    public final k delegate;

    public UploadWorkerHolder(Context context, int variant) {
        // Only variant 1 picks the versionName initializer (V kind 18); any other value, including
        // 0 or negatives, the upload client (V kind 11).
        switch (variant) {
            case 1:
                this.context = context;
                this.delegate = ReviewUtils.lazyValue(this::versionName);
                return;
            default:
                this.context = context;
                this.delegate = ReviewUtils.lazyValue(this::uploadClient);
                return;
        }
    }

    /** As V kind 18: null when versionName is unset or the lookup throws. */
    private String versionName() {
        try {
            PackageManager manager = context.getPackageManager();
            return (Build.VERSION.SDK_INT >= 33
                    ? manager.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0))
                    : manager.getPackageInfo(context.getPackageName(), 0)).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /** As V kind 11: the client with the tracer's User-Agent. */
    private f uploadClient() {
        String agent = System.getProperty("http.agent");
        return new f(context, "TracerSDK/1.1.6 Lib/ru.rustore.sdk.pay App/" + context.getPackageName() + " "
                + (agent != null ? agent : "Dalvik/Unknown (Linux; U; Android Unknown; Device Unknown Build/Unknown)"));
    }
}
