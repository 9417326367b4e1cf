package ru.rustore.sdk.pay.internal.purchase.product.data

import ru.rustore.sdk.pay.internal.network.connection.RequestFactory
import ru.rustore.sdk.pay.internal.product.data.ProductDataSource
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchaseUseCase
import ru.rustore.sdk.pay.internal.purchase.subscription.data.SubscriptionLocalSource
import ru.rustore.sdk.pay.internal.purchase.type.data.PurchaseTypeRepository
import ru.rustore.sdk.scoring.internal.ScoringManager

// The product data classes the container builds; nothing reads them yet.
internal class ProductDataCache
internal class ProductDataLocalSource
internal class ProductUpdateMapper(repository: ProductPurchaseRepository)
internal class ProductPurchaseDataSource(useCase: ProductPurchaseUseCase)
internal class ProductPurchaseInfoProvider(dataSource: ProductDataSource, updateMapper: ProductUpdateMapper, subscriptions: SubscriptionLocalSource, types: PurchaseTypeRepository)
internal class ProductRemoteDataSource(requestFactory: RequestFactory, cacheMapper: ProductCacheMapper, scoringManager: ScoringManager)
internal class ProductDataMapper(cache: ProductDataCache, localSource: ProductDataLocalSource, infoProvider: ProductPurchaseInfoProvider, purchaseDataSource: ProductPurchaseDataSource)
