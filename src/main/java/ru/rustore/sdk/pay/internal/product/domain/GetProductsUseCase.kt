package ru.rustore.sdk.pay.internal.product.domain

import ru.rustore.sdk.pay.internal.product.data.ProductStore

/** Products by ids, from [productStore]. */
class GetProductsUseCase internal constructor(internal val productStore: ProductStore)
