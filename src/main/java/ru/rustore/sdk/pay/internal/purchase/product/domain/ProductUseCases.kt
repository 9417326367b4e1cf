package ru.rustore.sdk.pay.internal.purchase.product.domain

import ru.rustore.sdk.pay.internal.purchase.product.data.ProductDataMapper

// The product use cases the container builds; the pay sheet's purchase is read through [repository].
internal class ProductPurchaseUseCase
internal class ProductPurchaseInteractor(val repository: ProductDataMapper)
internal class ProductDomainUseCase(val repository: ProductDataMapper)
