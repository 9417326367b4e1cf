/*
 * Checks that PurchaseMessageCodec writes each purchase model and enum under its own type byte and
 * reads it back equal. roundTrip encodes a value, flips the buffer so the written bytes read from
 * position 0, takes the first byte and then decodes. The test pairs each entry of a fixed list
 * with the byte its index gives, then sends a mixed list through in one message.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

class PurchaseMessageCodecTest {
    private val codec = PurchaseMessageCodec()

    /**
     * get(0) is an absolute read, so it takes the type byte without moving the position that
     * decodeMessage starts from.
     */
    private fun roundTrip(value: Any): Pair<Byte, Any?> {
        val message = codec.encodeMessage(value).flip()
        return message.get(0) to codec.decodeMessage(message)
    }

    /** Each custom value goes out under its type byte (129-149) and comes back with equal fields. */
    @Test
    fun everyTypeByteRoundTrips() {
        val trial = TrialPeriod2("P7D", "RUB", 0L)
        val info = SubscriptionInfo2(listOf(
            SubscriptionPeriodWrapper(trialPeriod = trial),
            SubscriptionPeriodWrapper(promoPeriod = FlutterPromoPeriod("P1M", "RUB", 9900L)),
            SubscriptionPeriodWrapper(mainPeriod = FlutterMainPeriod("P1Y", "RUB", 199900L)),
            SubscriptionPeriodWrapper(gracePeriod = FlutterGracePeriod("P3D"), holdPeriod = FlutterHoldPeriod("P30D"))))
        // The second wrapper holds only the promo period, so period.promoPeriod!! below cannot be
        // null.
        val period = info.periods[1]
        val product = FlutterProduct("premium", ProductType2.SUBSCRIPTION, "1 999 ₽", 199900L, "RUB",
            "https://img.example/premium.png", "Premium", "A year of premium", info)
        val productPurchase = FlutterProductPurchase("p1", "i1", null, PurchaseType2.TWO_STEP,
            ProductPurchaseStatus2.PAID, "Coins", "2024-05-01T10:00:00Z", 9900L, "99 ₽", "RUB", "payload", true,
            "coins_100", 3L, ProductType2.CONSUMABLE_PRODUCT)
        val subscription = SubscriptionPurchase("p2", "i2", "o2", PurchaseType2.ONE_STEP,
            SubscriptionPurchaseStatus2.PAUSED, "Premium", null, 199900L, "1 999 ₽", "RUB", null, false, "premium",
            "2025-05-01T10:00:00Z", true)
        // Order matters here: entry i must be the type the codec writes as byte 129 + i, so a new
        // type has to be inserted at its byte's place.
        val byType = listOf(
            ProductType2.NON_CONSUMABLE_PRODUCT, ProductPurchaseStatus2.REFUNDING, SubscriptionPurchaseStatus2.CLOSED,
            ProductPurchaseStatusKind.TERMINATED, PurchaseType2.UNDEFINED, PreferredKind.ONE_STEP, ThemeHolder.DARK,
            product, info, trial, period.promoPeriod!!, FlutterMainPeriod("P1Y", "RUB", 199900L),
            FlutterGracePeriod("P3D"), FlutterHoldPeriod("P30D"), period, productPurchase, subscription,
            PurchaseResultWrapper(productPurchase, null),
            FlutterPurchaseStatusWrapper(ProductPurchaseStatus2.REFUNDED, SubscriptionPurchaseStatus2.ACTIVE),
            PurchaseAvailability(false, "store app absent"),
            FlutterProductPurchaseResult(null, "p1", "coins_100", "i1", PurchaseType2.TWO_STEP,
                ProductType2.NON_CONSUMABLE_PRODUCT, 2L, false))
        // toByte wraps 129 to -127, the signed form get(0) returns; with 21 entries the last
        // expected byte is 149, and value.toString() labels a failure.
        byType.forEachIndexed { i, value -> assertEquals(value.toString(), (129 + i).toByte() to value, roundTrip(value)) }

        // every enum constant, and a product with the nullable fields null, inside one reply list
        val more = ProductType2.entries + ProductPurchaseStatus2.entries + SubscriptionPurchaseStatus2.entries +
            ProductPurchaseStatusKind.entries + PurchaseType2.entries + PreferredKind.entries + ThemeHolder.entries +
            FlutterProduct("coins_100", ProductType2.CONSUMABLE_PRODUCT, "99 ₽", null, "RUB", "", "Coins", null, null) +
            PurchaseResultWrapper(null, subscription)
        // Only the decoded value is checked here, not the outer list's type byte.
        assertEquals(more, roundTrip(more).second)
    }
}
