// Stand-in for the Yandex Mobile Ads Flutter plugin's BannerAdCommandHandlerProvider.
package com.yandex.mobile.ads.flutter.banner;

public interface BannerAdCommandHandlerProvider {
}
