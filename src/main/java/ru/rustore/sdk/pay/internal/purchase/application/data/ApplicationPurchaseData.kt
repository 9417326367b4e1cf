package ru.rustore.sdk.pay.internal.purchase.application.data

// The app-purchase data classes the container builds; nothing reads them yet.
internal class ApplicationPurchaseApi
internal class ApplicationPurchaseCache
internal class ApplicationPurchaseMapper
internal class ApplicationPurchaseRepository {
    /** An app is bought once: its purchase is a non-consumable product purchase. */
    val productType = ru.rustore.sdk.pay.model.ProductType.NON_CONSUMABLE_PRODUCT

    companion object {
        /** An app purchase's status: the product purchase statuses. */
        fun mapStatus(status: String) = ru.rustore.sdk.pay.model.ProductPurchaseStatus.valueOf(status)
    }
}
internal class ApplicationPurchaseSource(api: ApplicationPurchaseApi, mapper: ApplicationPurchaseMapper, cache: ApplicationPurchaseCache)
