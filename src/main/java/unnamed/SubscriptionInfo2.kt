/*
 * Wraps a list of subscription period wrappers, printed as FlutterSubscriptionInfo.
 */
package unnamed

data class SubscriptionInfo2(
    val periods: List<SubscriptionPeriodWrapper>
) {
    override fun toString(): String =
        "FlutterSubscriptionInfo(periods=$periods)"
}
