package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result

import androidx.lifecycle.ViewModel
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase
import ru.rustore.sdk.pay.internal.purchase.result.data.PurchaseResultRepository
import ru.rustore.sdk.pay.internal.purchase.result.domain.ProductPurchasedResult
import ru.rustore.sdk.pay.internal.purchase.result.domain.PurchaseResult

/** The purchase result screen's: ends the purchase call with [result] once shown; [close] closes the pay sheet. */
internal class PurchaseResultViewModel(
    val result: PurchaseResult,
    results: PurchaseResultRepository,
    val close: () -> Unit,
) : ViewModel() {
    /** The purchase the screen shows: the paid one, else the pay sheet's. */
    val purchase: ProductPurchase? = (result as? ProductPurchasedResult)?.purchase ?: results.purchase

    init {
        results.publish(result)
    }
}
