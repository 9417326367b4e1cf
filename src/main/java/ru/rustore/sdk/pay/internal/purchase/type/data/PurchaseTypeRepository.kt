package ru.rustore.sdk.pay.internal.purchase.type.data

import ru.rustore.sdk.pay.model.PurchaseType

// Built by the container for ProductPurchaseInfoProvider and PurchaseRepository (map); the bank and payment method pages (h0 24, 25) set the purchase's type (a).
internal class PurchaseTypeRepository {
    @Volatile
    var type: PurchaseType? = null

    fun a(type: PurchaseType) {
        this.type = type
    }

    /** A purchase type as the server names it; an unknown name throws IllegalArgumentException. */
    fun map(name: String) = PurchaseType.valueOf(name)
}
