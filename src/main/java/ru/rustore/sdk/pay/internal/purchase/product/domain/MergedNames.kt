package ru.rustore.sdk.pay.internal.purchase.product.domain

// The product/subscription split the merged file L switches the subtitles on.
internal sealed class ProductKind(info: ProductInfo) : ProductInfo by info
internal class h(info: ProductInfo) : ProductKind(info)
internal class i(info: ProductInfo) : ProductKind(info)

// The purchase's fields under the merged files' names.
internal typealias g = ProductPurchase
internal val ProductPurchase.d get() = purchaseId
internal val ProductPurchase.e get() = invoiceId
internal val ProductPurchase.h get() = product
