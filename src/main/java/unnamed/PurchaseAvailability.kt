/*
 * Holds whether purchasing is available, with an optional cause string.
 */
package unnamed

data class PurchaseAvailability(
    val availability: Boolean,
    val cause: String?
) {
    override fun toString(): String =
        "FlutterPurchaseAvailability(availability=$availability, cause=$cause)"
}
