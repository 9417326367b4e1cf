package ru.rustore.sdk.core.util;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs when RuStoreMethodHandler can't open the store app (variants 0, 1) or the sign-in link (2):
 * opens the store's download link, the one variant 3 belongs to; variant 3 has nothing left to open.
 */
public final class a implements Function0<Unit> {
    public final Activity b;
    public final int c;

    public a(Activity b, int c) {
        this.b = b;
        this.c = c;
    }

    @Override
    public Unit invoke() {
        if (c < 3) {
            okhttp3.internal.platform.l.b0(b, "https://trk.mail.ru/c/fd4xl1", new a(b, 3));
        }
        return Unit.INSTANCE;
    }
}
