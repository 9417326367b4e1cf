package ru.rustore.sdk.core.util;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs when RuStoreMethodHandler can't open the store app (variants 0, 1) or the sign-in link (2):
 * opens the store's download link, the one variant 3 belongs to; variant 3 has nothing left to open.
 */
public final class StoreLinkFallback implements Function0<Unit> {
    public final Activity activity;
    public final int variant;

    public StoreLinkFallback(Activity activity, int variant) {
        this.activity = activity;
        this.variant = variant;
    }

    @Override
    public Unit invoke() {
        if (variant < 3) {
            okhttp3.internal.platform.PlatformHelpers.openLink(activity, "https://trk.mail.ru/c/fd4xl1", new StoreLinkFallback(activity, 3));
        }
        return Unit.INSTANCE;
    }
}
