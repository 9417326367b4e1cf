/*
 * Pairs a product type with an invoice id, and equality compares both.
 */
package ru.rustore.sdk.pay.internal.presentation.analytics

import ru.rustore.sdk.pay.model.InvoiceId

internal data class CouponListAnalyticsParams(
    val productType: AnalyticsProductType,
    val invoiceId: InvoiceId
)
