/*
 * Wraps a RequestFactory as its only property and declares no methods.
 */
package ru.rustore.sdk.pay.internal.payment.extras.data

import ru.rustore.sdk.pay.internal.network.connection.RequestFactory

internal class PaymentExtrasHttpClient(
    val requestFactory: RequestFactory,
)
