// Stand-in for the Yandex Mobile Ads Flutter plugin's BannerAdViewFactory: `b` handles a banner method call.
package com.yandex.mobile.ads.flutter.banner;

import io.flutter.embedding.engine.systemchannels.l;
import io.flutter.plugin.common.o;

public final class BannerAdViewFactory {
    public static void b(BannerAdCommandHandlerProvider provider, o call, l result) {
    }
}
