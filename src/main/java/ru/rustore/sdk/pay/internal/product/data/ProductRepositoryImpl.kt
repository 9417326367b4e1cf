package ru.rustore.sdk.pay.internal.product.data

import java.net.URLEncoder
import ru.rustore.sdk.pay.internal.network.connection.RequestFactory
import ru.rustore.sdk.pay.model.ProductId

/** Where the products call gets its products. */
internal interface ProductStore {
    val productDataSource: ProductDataSource
}

/** The products repository: products come from [productDataSource]; [productCache] keeps the last ones read. */
internal class ProductRepositoryImpl(
    override val productDataSource: ProductDataSource,
    override val productCache: ProductCache,
) : ProductStore, ru.rustore.sdk.pay.internal.purchase.product.data.ProductRepository

/** The products read last, by id (MultiCaseLambda 7 fills it); a purchase's confirm or cancel drops its product. */
internal class ProductCache {
    val products = java.util.concurrent.ConcurrentHashMap<ProductId, ru.rustore.sdk.pay.model.Product>()
}

/** The products' remote source; the product type names are its own. */
internal class ProductDataSource(val productApi: ProductApi) {
    fun productType(name: String) = ProductTypeMapper.map(name)
}

/** The products endpoint; [requestFactory] sends its requests. */
internal class ProductApi(val requestFactory: RequestFactory) {
    /** The path asking for the products [ids]; the server leaves out ids it doesn't know. */
    fun path(ids: List<ProductId>) = "api/v1/products?productIds=" + ids.joinToString(",") { URLEncoder.encode(it.value, "UTF-8") }
}
