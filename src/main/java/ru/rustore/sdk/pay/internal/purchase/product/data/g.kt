package ru.rustore.sdk.pay.internal.purchase.product.data

import ru.rustore.sdk.pay.model.ProductPurchaseStatus

/** A status name of a cancel (h) or confirm (i) reply to the product purchase status; an unknown name throws. */
internal object g {
    @JvmField val h: (String) -> ProductPurchaseStatus = ProductPurchaseStatus::valueOf
    @JvmField val i = h
}
