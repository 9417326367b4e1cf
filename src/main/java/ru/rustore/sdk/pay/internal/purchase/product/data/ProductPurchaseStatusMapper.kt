/*
 * Turns a server status name into ProductPurchaseStatus; unknown names throw.
 */
package ru.rustore.sdk.pay.internal.purchase.product.data

import ru.rustore.sdk.pay.model.ProductPurchaseStatus

object ProductPurchaseStatusMapper {
    fun map(status: String) = ProductPurchaseStatus.valueOf(status)
}
