package ru.rustore.sdk.pay.internal.product.data

import ru.rustore.sdk.pay.model.ProductType

/** The server's product type names (also its purchase filter values) to the SDK's product types. */
object ProductTypeMapper {
    fun map(type: String): ProductType = when (type) {
        "CONSUMABLE" -> ProductType.CONSUMABLE_PRODUCT
        "NON_CONSUMABLE" -> ProductType.NON_CONSUMABLE_PRODUCT
        "SUBSCRIPTION" -> ProductType.SUBSCRIPTION
        else -> throw IllegalArgumentException("Unknown product type: $type")
    }
}
