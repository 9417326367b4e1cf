/*
 * Connects Flutter message channels to the pay SDK. Attaching to an engine first builds and
 * publishes the SDK's dependency container when none exists. It then binds one channel per
 * pay-client call and one per store-utility call, each named from CHANNEL_PREFIX, the API name and
 * the call name, and each with a handler that holds this plugin and the name's array index.
 * Detaching from the engine binds the same names to null handlers. Between activity attach and
 * detach the plugin keeps the current Activity, and the theme sits in a static reference.
 */
package ru.rustore.flutter_rustore_pay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.concurrent.atomic.AtomicReference;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.n;

import ru.rustore.sdk.core.config.ConfigSource;
import ru.rustore.sdk.pay.internal.di.DependencyContainer;
import ru.rustore.sdk.pay.model.ConsoleApplicationId;
import ru.rustore.sdk.pay.model.SdkTheme;

import unnamed.ModeDispatcher;
import unnamed.PluginProvider;
import unnamed.ReviewServiceProvider;
import unnamed.RuStoreMethodHandler;
import unnamed.SettingsProvider;
import unnamed.DeviceInfoProvider;

public final class PayPlugin implements FlutterPlugin, ActivityAware, ReviewServiceProvider, PluginProvider, SettingsProvider, DeviceInfoProvider {
    /** Channel names are this prefix, the API's name and the method's name. */
    public static final String CHANNEL_PREFIX = "dev.flutter.pigeon.flutter_rustore_pay.";
    /** The pay client's calls, by ModeDispatcher mode. */
    public static final String[] PAY_CLIENT_METHODS = {"getProducts", "getPurchase", "getPurchases",
            "getPurchaseAvailability", "purchase", "purchaseTwoStep", "confirmTwoStepPurchase",
            "cancelTwoStepPurchase", "getUserAuthorizationStatus"};
    /** The store app's calls, by RuStoreMethodHandler variant. */
    public static final String[] RUSTORE_METHODS = {"openRuStore", "isRuStoreInstalled",
            "openRuStoreAuthorization", "openRuStoreDownloadInstruction"};

    /**
     * Set only between onAttachedToActivity and onDetachedFromActivity and null at other times, so
     * code that reads it must handle null.
     */
    public Activity activity = null;
    /**
     * Static, so every plugin instance in the process shares one theme; it starts as LIGHT.
     */
    public static final AtomicReference currentTheme = new AtomicReference<>(SdkTheme.LIGHT);

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        // The container is built only when none is published yet, so a second engine attaching in
        // the same process leaves the first one in place.
        if (DependencyContainer.instance == null) init(binding.getApplicationContext());
        // Handlers are bound only after the container exists, so no channel call arrives before
        // it.
        setUp(binding.getBinaryMessenger(), this);
    }

    /**
     * Publishes the pay SDK's container before the first pay call: the app's context, the console
     * application id from the manifest meta-data and the SDK settings (this is the Flutter SDK);
     * then asks the store app for the install identifier.
     */
    private static void init(Context context) {
        Object appId;
        long versionCode;
        try {
            // A digits-only id in the manifest meta-data comes back as an Integer rather than a
            // String, which is why String.valueOf below turns any value type into text.
            appId = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.get("console_app_id_value");
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package; the checked exception is wrapped because
            // the engine callback cannot throw it.
            throw new IllegalStateException(e);
        }
        kotlin.collections.builders.f settings = new kotlin.collections.builders.f();
        settings.put("type", ConfigSource.FLUTTER);
        DependencyContainer container = new DependencyContainer(context, new ConsoleApplicationId(String.valueOf(appId)), settings);
        DependencyContainer.publish(container);
        ((ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsSessionTracker) container.provider26.getValue()).trackSdkInfo();
        // Kept when it is this version's; the purchase requests send it. Without the store app the
        // ask fails and nothing is kept.
        ru.rustore.sdk.install.identifier.internal.data.c installIds =
                ((ru.rustore.sdk.pay.internal.purchase.product.data.ProductCacheMapper) container.getProductCacheMapper().getValue()).getA();
        ru.rustore.sdk.reactive.single.Single.create((kotlin.jvm.functions.Function1) new androidx.datastore.core.h0(installIds, 4, context))
                .map(new androidx.datastore.core.L(10, null))
                .subscribe(ru.rustore.sdk.reactive.core.DefaultCallback.INSTANCE, new androidx.datastore.core.h0(
                        new ru.rustore.sdk.install.identifier.internal.domain.e(installIds), 5,
                        new ru.rustore.sdk.install.identifier.internal.domain.VersionCode(versionCode)));
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Binding the same channel names with a null plugin removes every handler this plugin set.
        setUp(binding.getBinaryMessenger(), null);
    }

    private static void setUp(BinaryMessenger messenger, PayPlugin plugin) {
        n codec = (n) unnamed.ReviewServiceHolder.service.getValue();
        // A name's position in PAY_CLIENT_METHODS is the mode its ModeDispatcher gets, so
        // reordering the array changes which mode each channel reaches; for example, mode 4 binds
        // dev.flutter.pigeon.flutter_rustore_pay.RuStorePayClient.purchase.
        for (int mode = 0; mode < PAY_CLIENT_METHODS.length; mode++) {
            new BasicMessageChannel(messenger, CHANNEL_PREFIX + "RuStorePayClient." + PAY_CLIENT_METHODS[mode], codec)
                    .setMessageHandler(plugin == null ? null : new ModeDispatcher(plugin, mode));
        }
        n utilsCodec = unnamed.PluginHolder.get();
        // Same scheme for the store utilities: variant 1 binds
        // dev.flutter.pigeon.flutter_rustore_pay.RuStoreUtils.isRuStoreInstalled to a
        // RuStoreMethodHandler with variant 1.
        for (int variant = 0; variant < RUSTORE_METHODS.length; variant++) {
            new BasicMessageChannel(messenger, CHANNEL_PREFIX + "RuStoreUtils." + RUSTORE_METHODS[variant], utilsCodec)
                    .setMessageHandler(plugin == null ? null : new RuStoreMethodHandler(plugin, variant));
        }
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {
        activity = null;
    }
}
