package ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod

/** A row of the payment method list: a method (MethodWithSelection) or an extra row. */
internal sealed interface PaymentMethodListItem

/** A row that is not one of the offered methods. */
internal sealed interface PaymentMethodListExtra : PaymentMethodListItem

/** "New card": paying with a card entered anew. */
internal object NewCardItem : PaymentMethodListExtra
