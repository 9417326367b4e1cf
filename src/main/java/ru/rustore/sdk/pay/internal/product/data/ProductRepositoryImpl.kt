package ru.rustore.sdk.pay.internal.product.data

import java.net.URLEncoder
import ru.rustore.sdk.pay.internal.network.connection.RequestFactory
import ru.rustore.sdk.pay.model.ProductId

/** Where the products call gets its products. */
internal interface ProductStore {
    val productDataSource: ProductDataSource
}

/** The products repository: products come from [productDataSource]. */
internal class ProductRepositoryImpl(override val productDataSource: ProductDataSource) : ProductStore

/** The products' remote source. */
internal class ProductDataSource(val productApi: ProductApi)

/** The products endpoint; [requestFactory] sends its requests. */
internal class ProductApi(val requestFactory: RequestFactory) {
    /** The path asking for the products [ids]; the server leaves out ids it doesn't know. */
    fun path(ids: List<ProductId>) = "api/v1/products?productIds=" + ids.joinToString(",") { URLEncoder.encode(it.value, "UTF-8") }
}
