package ru.rustore.sdk.pay.internal.purchase.product.data

import org.json.JSONObject
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.pay.internal.network.connection.RequestFactory

/** The product purchases' repository, whose two-step calls go through [productSynchronizer]. */
internal interface ProductPurchaseRepository {
    val productSynchronizer: ProductSynchronizer
}

internal class ProductPurchaseRepositoryImpl(override val productSynchronizer: ProductSynchronizer) : ProductPurchaseRepository

/** Keeps the server's product purchases in step: reads the state a confirm or cancel left them in. */
internal class ProductSynchronizer(val productRemoteService: ProductRemoteService) {
    /** The purchase's status in a confirm or cancel reply: {"body": {"purchaseStatus": …}}. */
    fun purchaseStatus(result: NetworkRequestResult): String = JSONObject(result.responseBody).getJSONObject("body").getString("purchaseStatus")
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
