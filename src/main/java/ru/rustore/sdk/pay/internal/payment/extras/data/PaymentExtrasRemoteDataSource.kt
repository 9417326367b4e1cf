/*
 * Pairs the extras HTTP client with the extras deserializer and declares no methods.
 */
package ru.rustore.sdk.pay.internal.payment.extras.data

internal class PaymentExtrasRemoteDataSource(
    val httpClient: PaymentExtrasHttpClient,
    val deserializer: PaymentExtrasDeserializer,
)
