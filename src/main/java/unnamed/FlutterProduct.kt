package unnamed

/**
 * Representation of a product entry
 *
 * @property productId id of the product
 * @property type type of the product
 * @property amountLabel formatted price string
 * @property price actual price for the product; can be null
 * @property currency currency of the product
 * @property imageUrl URL of the icon image for the product
 * @property title title of the product
 * @property description product description
 * @property subscriptionInfo subscription information for the product; can be null
 */
public data class FlutterProduct(
    public val productId: String,
    public val type: ProductType2,
    public val amountLabel: String,
    public val price: Long?,
    public val currency: String,
    public val imageUrl: String,
    public val title: String,
    public val description: String?,
    public val subscriptionInfo: SubscriptionInfo2?
)
