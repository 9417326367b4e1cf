package ru.rustore.sdk.pay.internal.purchase.result.data

import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase
import ru.rustore.sdk.pay.internal.purchase.result.domain.ProductPurchaseCancelledResult
import ru.rustore.sdk.pay.internal.purchase.result.domain.PurchaseResult

/** Where the pay screens end the purchase call. */
internal class PurchaseResultRepository(val dataSource: PurchaseResultDataSource) {
    /** The purchase the pay sheet made, if any; a cancel names it. */
    @Volatile
    var purchase: ProductPurchase? = null

    fun publish(result: PurchaseResult) = dataSource.results.put(result)

    fun cancel() = publish(purchase.let { ProductPurchaseCancelledResult(it?.purchaseId, it?.purchaseType, it?.productType) })
}
