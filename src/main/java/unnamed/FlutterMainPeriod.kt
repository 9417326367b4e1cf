package unnamed

/**
 * Represents `main period` of a subscription.
 *
 * @property duration main period duration
 * @property currency main period currency
 * @property price main period price
 */
public data class FlutterMainPeriod(
    val duration: String,
    val currency: String,
    val price: Long
)
