package ru.rustore.sdk.pay.internal.product.data

import ru.rustore.sdk.pay.model.ProductId

/** The products call's first step: the request path for [ids]. */
internal class ProductsPathSupplier(private val api: ProductApi, private val ids: List<ProductId>) : () -> String {
    override fun invoke() = api.path(ids)
}
