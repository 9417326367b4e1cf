package ru.rustore.sdk.pay.internal.presentation.ui.webauth

import ru.rustore.sdk.pay.internal.presentation.model.Consumable

/** The sign-in screen's signals: the purchase call has ended (the sheet finishes), or close it. */
internal data class WebAuthState(
    val purchaseCompleted: Consumable<Unit>? = null,
    val close: Consumable<Unit>? = null,
)
