/*
 * On each g call, performs the action fixed by the variant: open one of two store packages, report
 * whether either is installed, open an auth deep link for the host app, or open a fixed web link.
 * Every branch reads plugin.activity at call time, wraps its work in a catch of Throwable so a
 * failure becomes the _COROUTINE.a.e reply, and calls handler.e exactly once. The argument obj is
 * never read.
 */
package unnamed;

import android.app.Activity;

import java.util.List;

import io.flutter.embedding.engine.systemchannels.h;

public final class RuStoreMethodHandler implements io.flutter.plugin.common.b {
    public final int variant;
    /**
     * Supplies the current Activity; when it is null, branches 0, 2 and the default skip their
     * action and branch 1 reports false.
     */
    public final ru.rustore.flutter_rustore_pay.PayPlugin plugin;

    public RuStoreMethodHandler(ru.rustore.flutter_rustore_pay.PayPlugin plugin, int variant) {
        this.variant = variant;
        this.plugin = plugin;
    }

    @Override // io.flutter.plugin.common.b
    public final void g(Object obj, h handler) {
        switch (this.variant) {
            case 0: {
                List result;
                try {
                    // With no activity in plugin.activity, this branch does nothing and still reports
                    // success with null.
                    Activity activity = this.plugin.activity;
                    if (activity != null) {
                        // The package ending in .qa is preferred when installed; otherwise the
                        // other package is opened, each with its own fallback variant.
                        if (okhttp3.internal.platform.PlatformHelpers.isInstalled(activity, "ru.vk.store.qa")) {
                            okhttp3.internal.platform.PlatformHelpers.openApp(activity, "ru.vk.store.qa",
                                    new ru.rustore.sdk.core.util.StoreLinkFallback(activity, 0));
                        } else {
                            okhttp3.internal.platform.PlatformHelpers.openApp(activity, "ru.vk.store",
                                    new ru.rustore.sdk.core.util.StoreLinkFallback(activity, 1));
                        }
                    }
                    // Success carries null; this branch returns no value to the caller.
                    result = okhttp3.internal.platform.d.p(null);
                } catch (Throwable throwable) {
                    // Catching Throwable also covers Errors, so no failure escapes without a
                    // reply.
                    result = _COROUTINE.a.e(throwable);
                }
                handler.e(result);
                return;
            }
            case 1: {
                List result;
                try {
                    Activity activity = this.plugin.activity;
                    // Short-circuit order: with no activity nothing is checked and the reply is
                    // false; the second package is checked only when the .qa one is absent.
                    result = okhttp3.internal.platform.d.p(activity != null
                            && (okhttp3.internal.platform.PlatformHelpers.isInstalled(activity, "ru.vk.store.qa")
                            || okhttp3.internal.platform.PlatformHelpers.isInstalled(activity, "ru.vk.store")));
                } catch (Throwable throwable) {
                    result = _COROUTINE.a.e(throwable);
                }
                handler.e(result);
                return;
            }
            case 2: {
                List result;
                try {
                    Activity activity = this.plugin.activity;
                    if (activity != null) {
                        // The host app's own package name is appended as the packageName query
                        // value.
                        okhttp3.internal.platform.PlatformHelpers.openLink(activity,
                                "rustore://auth/sdk_flow?packageName=" + activity.getPackageName(),
                                new ru.rustore.sdk.core.util.StoreLinkFallback(activity, 2));
                    }
                    result = okhttp3.internal.platform.d.p(null);
                } catch (Throwable throwable) {
                    result = _COROUTINE.a.e(throwable);
                }
                handler.e(result);
                return;
            }
            default: {
                List result;
                try {
                    Activity activity = this.plugin.activity;
                    if (activity != null) {
                        okhttp3.internal.platform.PlatformHelpers.openLink(activity, "https://trk.mail.ru/c/fd4xl1",
                                new ru.rustore.sdk.core.util.StoreLinkFallback(activity, 3));
                    }
                    result = okhttp3.internal.platform.d.p(null);
                } catch (Throwable throwable) {
                    result = _COROUTINE.a.e(throwable);
                }
                handler.e(result);
                return;
            }
        }
    }
}
