package ru.rustore.flutter_rustore_pay;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicReference;

import ru.rustore.sdk.pay.model.SdkTheme;

import unnamed.PluginProvider;
import unnamed.ReviewServiceProvider;
import unnamed.SettingsProvider;
import unnamed.DeviceInfoProvider;

public final class PayPlugin implements ReviewServiceProvider, PluginProvider, SettingsProvider, DeviceInfoProvider {
    public Activity activity = null;
    /**
     * Shared by every plugin instance; starts at LIGHT and is atomic so any thread can swap it.
     */
    public static final AtomicReference currentTheme = new AtomicReference<>(SdkTheme.LIGHT);
}
