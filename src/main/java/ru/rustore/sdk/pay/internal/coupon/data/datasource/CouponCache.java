/*
 * Holds one controller object, created eagerly with each cache instance.
 */
package ru.rustore.sdk.pay.internal.coupon.data.datasource;

import io.flutter.plugin.platform.f;

public final class CouponCache {
    public final f controller = new f(0, 3);
}
