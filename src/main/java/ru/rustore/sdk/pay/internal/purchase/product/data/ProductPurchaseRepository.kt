package ru.rustore.sdk.pay.internal.purchase.product.data

import org.json.JSONObject
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.pay.internal.network.connection.RequestFactory
import ru.rustore.sdk.pay.internal.product.data.ProductCache
import ru.rustore.sdk.pay.model.ProductId
import ru.rustore.sdk.pay.model.ProductPurchaseStatus
import ru.rustore.sdk.pay.model.PurchaseId

/**
 * The product purchases' repository, whose two-step calls go through [productSynchronizer] and
 * whose purchases' statuses [productDataLocalSource] keeps.
 */
internal interface ProductPurchaseRepository {
    val productSynchronizer: ProductSynchronizer
    val productDataLocalSource: ProductDataLocalSource
}

internal class ProductPurchaseRepositoryImpl(
    override val productSynchronizer: ProductSynchronizer,
    override val productDataLocalSource: ProductDataLocalSource,
    val productPurchaseInfoProvider: ProductPurchaseInfoProvider,
    val productPurchaseDataSource: ProductPurchaseDataSource,
) : ProductPurchaseRepository

/**
 * Keeps the product purchases in step with the server after a confirm or cancel: the purchase's
 * new status goes to [productLocalSource], and its product's cached data in [productRepository]
 * is dropped, to be read anew.
 */
internal class ProductSynchronizer(
    val productRemoteService: ProductRemoteService,
    val productRepository: ProductRepository,
    val productLocalSource: ProductLocalSource,
) {
    /** The purchase's status in a confirm or cancel reply: {"body": {"purchaseId", "productId", "purchaseStatus", …}}. */
    fun purchaseStatus(result: NetworkRequestResult): String {
        val body = JSONObject(result.responseBody).getJSONObject("body")
        val status = body.getString("purchaseStatus")
        productLocalSource.statuses[PurchaseId(body.getString("purchaseId"))] = ProductPurchaseStatus.valueOf(status)
        productRepository.productCache.products.remove(ProductId(body.getString("productId")))
        return status
    }
}

/** The products repository as the purchases' synchronizer sees it: the products' cache. */
internal interface ProductRepository {
    val productCache: ProductCache
}

/** Reads this install's identifier (a) for the purchase requests' header. */
internal class ProductCacheMapper(val a: ru.rustore.sdk.install.identifier.internal.data.c)

/**
 * The product purchase endpoints; [requestFactory] sends their requests, with this install's id and
 * the scoring session id in their headers.
 */
internal class ProductRemoteService(
    val requestFactory: RequestFactory,
    val productCacheMapper: ProductCacheMapper,
    val scoringManager: ru.rustore.sdk.scoring.internal.ScoringManager,
) {
    // The names okhttp3.e 5 reads.
    val b get() = productCacheMapper
    val c get() = scoringManager
}

/** okhttp3.e 5's name of the product purchase endpoints. */
internal typealias k = ProductRemoteService
