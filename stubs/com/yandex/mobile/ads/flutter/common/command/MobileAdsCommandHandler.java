// Stand-in for the Yandex Mobile Ads Flutter plugin's MobileAdsCommandHandler: `a` answers the initialize call.
package com.yandex.mobile.ads.flutter.common.command;

import io.flutter.plugin.common.q;

public final class MobileAdsCommandHandler {
    public static void a(q result) {
    }
}
