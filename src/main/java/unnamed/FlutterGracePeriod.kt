package unnamed

/**
 * Represents `grace period` of a subscription.
 *
 * @property duration grace period duration
 */
public data class FlutterGracePeriod(
    val duration: String
)
