/*
 * Groups up to five optional periods: trial, promo, main, grace and hold. Each defaults to null,
 * so callers can name only the periods that exist.
 */
package unnamed

data class SubscriptionPeriodWrapper(
    val trialPeriod: TrialPeriod2? = null,
    val promoPeriod: FlutterPromoPeriod? = null,
    val mainPeriod: FlutterMainPeriod? = null,
    val gracePeriod: FlutterGracePeriod? = null,
    val holdPeriod: FlutterHoldPeriod? = null
) {
    override fun toString(): String =
        "FlutterSubscriptionPeriodWrapper(trialPeriod=$trialPeriod, promoPeriod=$promoPeriod, mainPeriod=$mainPeriod" +
            ", gracePeriod=$gracePeriod, holdPeriod=$holdPeriod)"
}
