package ru.rustore.sdk.pay.internal.presentation.ui.sberpay

import ru.rustore.sdk.pay.internal.presentation.model.Consumable
import ru.rustore.sdk.pay.internal.presentation.viewmodel.sberpay.SberPayViewState
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase

/** What the SberPay screen shows: the purchase, the user when signed in, and its one-time signals. */
internal data class SberPayState(
    val purchase: ProductPurchase?,
    val isUserInfoVisible: Boolean = false,
    val userNameText: String = "",
    val userAvatarUrl: String = "",
    val purchaseCompleted: Consumable<Unit>? = null,
    val close: Consumable<Unit>? = null,
)

internal fun SberPayViewState.toPresentationState() = SberPayState(purchase)
