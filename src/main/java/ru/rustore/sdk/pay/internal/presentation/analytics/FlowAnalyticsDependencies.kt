/*
 * Pairs a parameter factory with an AnalyticsSender. trackPurchaseClick merges the map from
 * create() with the product value, invoiceId and purchaseId, then sends it as
 * paySheet.purchase.click. Map plus puts its right side last, so these three keys override any
 * same-named keys from create().
 */
package ru.rustore.sdk.pay.internal.presentation.analytics

import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId

internal class FlowAnalyticsDependencies(
    generalAnalyticsParametersFactory: AnalyticsConfig,
    analyticsSender: AnalyticsSender
) {

    val generalParametersFactory = generalAnalyticsParametersFactory

    val sender = analyticsSender

    /** The pay sheet's price details opened (PaySheetClickListener) for purchase [purchaseId]. */
    fun trackPurchaseClick(product: AnalyticsProductType, invoiceId: InvoiceId, purchaseId: PurchaseId) = sender.sendEvent(
        "paySheet.purchase.click",
        generalParametersFactory.create() + mapOf("rustore_payment" to product.value, "invoiceId" to invoiceId.value, "purchaseId" to purchaseId.value),
    )
}
