package ru.rustore.sdk.pay.internal.purchase.product.data

import ru.rustore.sdk.pay.internal.network.connection.RequestFactory
import ru.rustore.sdk.pay.internal.product.data.ProductDataSource
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchaseUseCase
import ru.rustore.sdk.pay.internal.purchase.subscription.data.SubscriptionLocalSource
import ru.rustore.sdk.pay.internal.purchase.type.data.PurchaseTypeRepository
import ru.rustore.sdk.scoring.internal.ScoringManager
import ru.rustore.sdk.pay.internal.purchase.result.data.PurchaseResultRepository
import ru.rustore.sdk.pay.model.ProductPurchaseStatus
import ru.rustore.sdk.pay.model.PurchaseId

// The product data classes the container builds.

/** The purchase the pay sheet made, kept where the sheet's screens read it ([results]). */
internal class ProductDataCache(val results: PurchaseResultRepository) {
    var productPurchase by results::purchase
}

/**
 * The product purchases' last known statuses on this device: the purchase reads fill it with the
 * time they read them ([readAt]), the confirm and cancel calls with the status they left.
 */
internal class ProductDataLocalSource {
    val statuses = java.util.concurrent.ConcurrentHashMap<PurchaseId, ProductPurchaseStatus>()

    @Volatile
    var readAt = 0L

    fun put(id: PurchaseId, status: ProductPurchaseStatus, time: Long) {
        statuses[id] = status
        readAt = time
    }
}

/** ProductSynchronizer's name of the local source. */
internal typealias ProductLocalSource = ProductDataLocalSource
internal class ProductUpdateMapper(repository: Lazy<ProductPurchaseRepository>)
internal class ProductPurchaseDataSource(useCase: ProductPurchaseUseCase)
internal class ProductPurchaseInfoProvider(dataSource: ProductDataSource, updateMapper: ProductUpdateMapper, subscriptions: SubscriptionLocalSource, types: PurchaseTypeRepository)
internal class ProductRemoteDataSource(requestFactory: RequestFactory, cacheMapper: ProductCacheMapper, scoringManager: ScoringManager)
/** The product purchase data: [storage] holds the pay sheet's purchase. */
internal class ProductDataMapper(val storage: ProductDataCache, localSource: ProductDataLocalSource, infoProvider: ProductPurchaseInfoProvider, purchaseDataSource: ProductPurchaseDataSource)
