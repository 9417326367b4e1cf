/*
 * Holds preformatted original, discount and total price strings and a details-visibility flag.
 */
package ru.rustore.sdk.pay.internal.presentation.model

internal data class PriceInfo(
    val originalPrice: String,
    val discount: String?,
    val totalPrice: String,
    val detailsVisible: Boolean,
)
