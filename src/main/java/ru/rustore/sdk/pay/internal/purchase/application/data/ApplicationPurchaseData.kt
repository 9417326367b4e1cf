package ru.rustore.sdk.pay.internal.purchase.application.data

import ru.rustore.sdk.pay.internal.purchase.application.domain.ApplicationPurchase

// The app-purchase data classes the container builds.
internal class ApplicationPurchaseApi

/** The app purchase the pay sheet made, if any. */
internal class ApplicationPurchaseCache {
    @Volatile
    var applicationPurchase: ApplicationPurchase? = null
}

internal class ApplicationPurchaseMapper
internal class ApplicationPurchaseRepository {
    /** An app is bought once: its purchase is a non-consumable product purchase. */
    val productType = ru.rustore.sdk.pay.model.ProductType.NON_CONSUMABLE_PRODUCT

    companion object {
        /** An app purchase's status: the product purchase statuses. */
        fun mapStatus(status: String) = ru.rustore.sdk.pay.model.ProductPurchaseStatus.valueOf(status)
    }
}

/** Where the app purchase is read: [cache] keeps the one the pay sheet made. */
internal class ApplicationPurchaseSource(val api: ApplicationPurchaseApi, val mapper: ApplicationPurchaseMapper, val cache: ApplicationPurchaseCache)
