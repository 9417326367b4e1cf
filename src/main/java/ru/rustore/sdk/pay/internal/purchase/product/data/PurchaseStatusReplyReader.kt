package ru.rustore.sdk.pay.internal.purchase.product.data

import ru.rustore.sdk.pay.internal.network.NetworkRequestResult

/** Reads a confirm (kind 1) or cancel (kind 0) reply: both give the purchase's status. */
internal class PurchaseStatusReplyReader(private val synchronizer: ProductSynchronizer, kind: Int) : (NetworkRequestResult) -> String {
    override fun invoke(result: NetworkRequestResult) = synchronizer.purchaseStatus(result)
}
