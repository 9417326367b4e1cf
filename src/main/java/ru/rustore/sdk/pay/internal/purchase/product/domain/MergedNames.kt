package ru.rustore.sdk.pay.internal.purchase.product.domain

// The product/subscription split the merged file L switches the subtitles on.
internal sealed class ProductKind(info: ProductInfo) : ProductInfo by info
internal class h(info: ProductInfo) : ProductKind(info)
internal class i(info: ProductInfo) : ProductKind(info)

// The purchase under the merged file h0's name.
internal typealias g = ProductPurchase
