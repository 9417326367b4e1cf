package ru.rustore.sdk.pay.internal.purchase.product.data

import ru.rustore.sdk.pay.model.ProductPurchaseStatus

/** A status name of a cancel (afterCancel) or confirm (afterConfirm) reply to the product purchase status; an unknown name throws. */
internal object ProductPurchaseStatusParser {
    @JvmField val afterCancel: (String) -> ProductPurchaseStatus = ProductPurchaseStatus::valueOf
    @JvmField val afterConfirm = afterCancel
}
