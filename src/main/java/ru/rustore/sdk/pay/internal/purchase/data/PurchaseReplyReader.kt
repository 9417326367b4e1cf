package ru.rustore.sdk.pay.internal.purchase.data

import ru.rustore.sdk.pay.internal.network.NetworkRequestResult

/** Reads a purchases reply: kind 0 one purchase, kind 1 the list. */
internal class PurchaseReplyReader(private val source: PurchaseRemoteSource, private val kind: Int) : (NetworkRequestResult) -> Any {
    override fun invoke(result: NetworkRequestResult): Any = if (kind == 0) source.purchase(result) else source.purchases(result)
}
