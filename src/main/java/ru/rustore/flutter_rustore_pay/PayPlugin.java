package ru.rustore.flutter_rustore_pay;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicReference;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.n;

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

    public Activity activity = null;
    /**
     * Shared by every plugin instance; starts at LIGHT and is atomic so any thread can swap it.
     */
    public static final AtomicReference currentTheme = new AtomicReference<>(SdkTheme.LIGHT);

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        setUp(binding.getBinaryMessenger(), this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        setUp(binding.getBinaryMessenger(), null);
    }

    private static void setUp(BinaryMessenger messenger, PayPlugin plugin) {
        n codec = (n) unnamed.ReviewServiceHolder.service.getValue();
        for (int mode = 0; mode < PAY_CLIENT_METHODS.length; mode++) {
            new BasicMessageChannel(messenger, CHANNEL_PREFIX + "RuStorePayClient." + PAY_CLIENT_METHODS[mode], codec)
                    .setMessageHandler(plugin == null ? null : new ModeDispatcher(plugin, mode));
        }
        n utilsCodec = unnamed.PluginHolder.get();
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
