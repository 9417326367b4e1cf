/*
 * A PaymentOutcome that carries an error code and description and compares by value.
 */
package ru.rustore.sdk.pay.internal.presentation.analytics

internal data class PaymentError(
    val code: String,
    val description: String
) : PaymentOutcome
