package unnamed

/**
 * Represents `promotional period` of a subscription.
 *
 * @property duration promotional period duration
 * @property currency promotional period currency
 * @property price promotional period price
 */
public data class FlutterPromoPeriod(
    val duration: String,
    val currency: String,
    val price: Long
)
