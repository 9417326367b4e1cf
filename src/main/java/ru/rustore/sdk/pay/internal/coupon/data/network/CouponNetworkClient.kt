/*
 * Carries one RequestFactory for coupon network requests and adds no behavior.
 */
package ru.rustore.sdk.pay.internal.coupon.data.network

import ru.rustore.sdk.pay.internal.network.connection.RequestFactory

internal class CouponNetworkClient(
    val requestFactory: RequestFactory
)
