/*
 * Describes a trial period by its duration string, currency and Long price.
 */
package unnamed

data class TrialPeriod2(
    val duration: String,
    val currency: String,
    val price: Long
) {
    override fun toString(): String =
        "FlutterTrialPeriod(duration=$duration, currency=$currency, price=$price)"
}
