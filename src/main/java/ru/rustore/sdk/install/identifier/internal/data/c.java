package ru.rustore.sdk.install.identifier.internal.data;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import okhttp3.internal.platform.PlatformHelpers;
import ru.rustore.sdk.core.exception.RuStoreNotInstalledException;
import ru.rustore.sdk.core.exception.RuStoreOutdatedException;
import ru.rustore.sdk.install.identifier.internal.domain.VersionCode;

/**
 * The install identifier's repository: the stored value (identifierStorage, key INSTALL_IDENTIFIER_VALUE_KEY,
 * JSON of installationId, versionCode, installationDate) and the store's service that gives it.
 */
public final class c {
    public final IdentifierStorage identifierStorage;

    public c(IdentifierStorage storage) {
        identifierStorage = storage;
    }

    /** The stored install info, or null when none or unreadable. */
    public ru.rustore.sdk.install.identifier.internal.domain.c a() {
        String data = identifierStorage.preferences.getString("INSTALL_IDENTIFIER_VALUE_KEY", null);
        if (data == null) return null;
        try {
            JSONObject json = new JSONObject(data);
            return new ru.rustore.sdk.install.identifier.internal.domain.c(json.getString("installationId"),
                    new VersionCode(json.getLong("versionCode")), json.getLong("installationDate"));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Binds the store's install identifier service and asks for packageName's install info (its
     * JSON text goes to onSuccess); a missing store or service, or a failed bind, goes to onError.
     */
    public static void a(c source, Context context, String packageName, Function1<Object, ?> onSuccess, Function1<Object, ?> onError) {
        if (!PlatformHelpers.isInstalled(context, "ru.vk.store.qa") && !PlatformHelpers.isInstalled(context, "ru.vk.store")) {
            onError.invoke(new RuStoreNotInstalledException());
            return;
        }
        Intent intent = new Intent("ru.vk.store.sdk.install.identifier.InstallIdentifierProvider");
        intent.setComponent(okhttp3.internal.platform.d.k(context.getPackageManager().queryIntentServices(intent, 0)));
        if (intent.getComponent() == null) {
            onError.invoke(new RuStoreOutdatedException());
            return;
        }
        Ref.ObjectRef<Object> connectionRef = new Ref.ObjectRef<>();
        d connection = new d(packageName, value -> {
            PlatformHelpers.unbindQuietly(context, (ServiceConnection) connectionRef.element);
            return onSuccess.invoke(value);
        }, error -> {
            PlatformHelpers.unbindQuietly(context, (ServiceConnection) connectionRef.element);
            return onError.invoke(error);
        }, 0);
        connectionRef.element = connection;
        try {
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            PlatformHelpers.unbindQuietly(context, connection);
            onError.invoke(e);
        }
    }
}
