package unnamed

/**
 * Represents `hold period` of a subscription.
 *
 * @property duration hold period duration
 */
public data class FlutterHoldPeriod(
    val duration: String
)
