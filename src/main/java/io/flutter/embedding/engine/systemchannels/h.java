package io.flutter.embedding.engine.systemchannels;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.provider.Settings;

import kotlin.jvm.functions.Function1;
import okhttp3.internal.platform.PlatformHelpers;
import ru.rustore.sdk.core.exception.RuStoreNotInstalledException;
import ru.rustore.sdk.core.exception.RuStoreOutdatedException;

/**
 * Several roles in one class: the engine's channel reply (e, which the engine overrides) and
 * the app's own code: the store's review service source (c context, d application id) and its bind
 * (h); kind 27, the scoring SDK's Flutter channel (c channel, d_2 external id); kind 28, the
 * scoring SDK's developer-settings check (g, n).
 */
public class h {
    public Object c;
    public Object d;
    public Object d_2;

    public h() {
    }

    public h(int kind) {
    }

    public h(Context context, int kind) {
        c = context;
    }

    /** Kind 28: whether developer options are on. */
    public boolean g() {
        return Settings.Global.getInt(((Context) c).getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1;
    }

    /** Kind 28: whether USB debugging is on. */
    public boolean n() {
        return Settings.Global.getInt(((Context) c).getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
    }

    public h(Context context, String applicationId) {
        c = context;
        d = applicationId;
    }

    /** The channel reply: gets the reply value once. */
    public void e(Object value) {
    }

    /** Binds the store's review service to connection; a missing store or service, or a failed bind, goes to onError. */
    public static void h(h source, Context context, Function1<Object, ?> onError, ServiceConnection connection) {
        if (!PlatformHelpers.isInstalled(context, "ru.vk.store.qa") && !PlatformHelpers.isInstalled(context, "ru.vk.store")) {
            onError.invoke(new RuStoreNotInstalledException());
            return;
        }
        Intent intent = new Intent("ru.vk.store.provider.review.RemoteReviewProvider");
        intent.setComponent(okhttp3.internal.platform.d.k(context.getPackageManager().queryIntentServices(intent, 0)));
        if (intent.getComponent() == null) {
            onError.invoke(new RuStoreOutdatedException());
            return;
        }
        try {
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            onError.invoke(e);
        }
    }
}
