package ru.rustore.sdk.pay.internal.purchase.application.data

// The app-purchase data classes the container builds; nothing reads them yet.
internal class ApplicationPurchaseApi
internal class ApplicationPurchaseCache
internal class ApplicationPurchaseMapper
internal class ApplicationPurchaseRepository
internal class ApplicationPurchaseSource(api: ApplicationPurchaseApi, mapper: ApplicationPurchaseMapper, cache: ApplicationPurchaseCache)
