/*
 * Pairs a payment method with a flag saying whether it is selected, as one list entry.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod

import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod

internal data class MethodWithSelection(
    val method: PaymentMethod,
    val selected: Boolean,
) : PaymentMethodListItem
