/*
 * Bundles product type, purchase id and invoice id, and data-class equality and copy cover all
 * three.
 */
package ru.rustore.sdk.pay.internal.presentation.analytics

import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId

internal data class PaymentMethodsAnalyticsParams(
    val productType: AnalyticsProductType,
    val purchaseId: PurchaseId,
    val invoiceId: InvoiceId
)
