package ru.rustore.sdk.pay.internal.purchase.product.domain

import ru.rustore.sdk.pay.internal.purchase.product.data.ProductDataMapper

// The product use cases the container builds; nothing reads them yet.
internal class ProductPurchaseUseCase
internal class ProductPurchaseInteractor(mapper: ProductDataMapper)
internal class ProductDomainUseCase(mapper: ProductDataMapper)
