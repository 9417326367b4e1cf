/*
 * Robolectric tests of the values c's functions return for pay SDK model objects, and of how task
 * outcomes and listener calls become channel replies. Two fixtures, a paid two-step product
 * purchase and a paused subscription purchase, go through c.b and are compared with hand-built
 * reply objects. Copies of the fixtures with each enum value check the enum tables in order. The
 * last test collects replies through a ResultCallback whose e appends every value to a list, and
 * it idles the main looper before reading that list.
 */
package ru.rustore.flutter_rustore_pay

import android.os.Looper
import com.google.android.gms.internal.play_billing.R0
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.rustore.flutter_rustore_pay.utils.c
import ru.rustore.flutter_rustore_pay.utils.a as Listener
import ru.rustore.sdk.pay.model.*
import unnamed.FlutterProductPurchase
import unnamed.FlutterProductPurchaseResult
import unnamed.ProductPurchaseStatus2
import unnamed.ProductType2
import unnamed.PurchaseType2
import unnamed.ResultCallback
import unnamed.SubscriptionPurchaseStatus2
import unnamed.ThemeHolder

@RunWith(RobolectricTestRunner::class)
class PayReplyMappingTest {
    /**
     * Price 9900 and Quantity 3 must come back as the Longs 9900L and 3L, and each wrapped string
     * must come back unwrapped.
     */
    private val product = ProductPurchase(PurchaseId("p1"), InvoiceId("i1"), null, PurchaseType.TWO_STEP,
        ProductPurchaseStatus.PAID, Description("Coins"), "2024-05-01T10:00:00Z", Price(9900), AmountLabel("99 ₽"),
        Currency("RUB"), DeveloperPayload("payload"), true, ProductId("coins_100"), Quantity(3),
        ProductType.CONSUMABLE_PRODUCT)
    /**
     * A PAUSED status, a null developer payload and a null second date are here so the test checks
     * that each one survives unchanged.
     */
    private val subscription = SubscriptionPurchase(PurchaseId("p2"), InvoiceId("i2"), OrderId("o2"),
        PurchaseType.ONE_STEP, SubscriptionPurchaseStatus.PAUSED, Description("Premium"), null, Price(199900),
        AmountLabel("1 999 ₽"), Currency("RUB"), null, false, ProductId("premium"), "2025-05-01T10:00:00Z", true)

    /** A product purchase fills the wrapper's product slot, a subscription purchase its subscription slot. */
    @Test
    fun purchaseFillsTheSlotOfItsForm() {
        // The whole product reply must equal this object field by field, with enums replaced by
        // their reply counterparts.
        val forProduct = c.b(product)
        assertEquals(FlutterProductPurchase("p1", "i1", null, PurchaseType2.TWO_STEP, ProductPurchaseStatus2.PAID,
            "Coins", "2024-05-01T10:00:00Z", 9900L, "99 ₽", "RUB", "payload", true, "coins_100", 3L,
            ProductType2.CONSUMABLE_PRODUCT), forProduct.productPurchase)
        assertNull(forProduct.subscriptionPurchase)
        val forSubscription = c.b(subscription)
        assertEquals(unnamed.SubscriptionPurchase("p2", "i2", "o2", PurchaseType2.ONE_STEP,
            SubscriptionPurchaseStatus2.PAUSED, "Premium", null, 199900L, "1 999 ₽", "RUB", null, false, "premium",
            "2025-05-01T10:00:00Z", true), forSubscription.subscriptionPurchase)
        assertNull(forSubscription.productPurchase)
    }

    /** Statuses, product types, purchase types and themes map one to one by name; no theme means LIGHT. */
    @Test
    fun enumsMapOneToOne() {
        // Each status copy is mapped in turn. Equality with the reply enum's entries means the nth
        // SDK status gives the nth reply status.
        assertEquals(ProductPurchaseStatus2.entries, ProductPurchaseStatus.entries.map { c.b(product.copy(status = it)).productPurchase!!.status })
        assertEquals(SubscriptionPurchaseStatus2.entries,
            SubscriptionPurchaseStatus.entries.map { c.b(subscription.copy(status = it)).subscriptionPurchase!!.status })
        // Product types are compared by name, since c.a returns a different enum type.
        assertEquals(ProductType.entries.map { it.name }, ProductType.entries.map { c.a(it).name })
        assertEquals(PurchaseType2.entries, PurchaseType.entries.map { c.purchaseType(it) })
        // A null theme and ThemeHolder.LIGHT both give LIGHT, and DARK gives DARK.
        assertEquals(listOf(SdkTheme.LIGHT, SdkTheme.LIGHT, SdkTheme.DARK), listOf(null, ThemeHolder.LIGHT, ThemeHolder.DARK).map { c.e(it) })
    }

    /** Task outcomes reach the channel as [value] or [class, message, details], through each listener. */
    @Test
    fun taskOutcomesReachTheReply() {
        val replies = ArrayList<Any?>()
        fun callback(variant: Int) = ResultCallback(object : io.flutter.embedding.engine.systemchannels.h() {
            override fun e(value: Any?) {
                replies += value
            }
        }, variant)
        val ok = R0()
        c.d(ok, callback(6)) { c.b(it as Purchase) }
        // The result is set after c.d registers its callback. Replies are read only after the main
        // looper idles, so both outcomes have been delivered by then.
        ok.setResult(subscription)
        val failed = R0()
        c.d(failed, callback(6)) { it }
        failed.setError(RuStorePaymentException.RuStorePaymentCommonException("no such purchase"))
        shadowOf(Looper.getMainLooper()).idle()
        // A success reply is a one-element list holding the mapped purchase.
        assertEquals(listOf(c.b(subscription)), replies[0])
        // A failure reply is a list whose first element is the exception's simple class name.
        assertEquals("RuStorePaymentCommonException", (replies[1] as List<*>)[0])
        replies.clear()

        AuthorizationStatusReplyListener(callback(8)).onSuccess(UserAuthorizationStatus.AUTHORIZED)
        AuthorizationStatusReplyListener(callback(8)).onSuccess(UserAuthorizationStatus.UNAUTHORIZED)
        // Quantity 2 comes back as 2L in the reply's purchase result.
        Listener(callback(4), 2).onSuccess(ProductPurchaseResult(null, PurchaseId("p1"), ProductId("coins_100"),
            InvoiceId("i1"), PurchaseType.ONE_STEP, ProductType.NON_CONSUMABLE_PRODUCT, Quantity(2), false))
        // A Unit success replies [null]; the failure on the next line replies with
        // "IllegalStateException" first.
        Listener(callback(2), 0).onSuccess(Unit)
        Listener(callback(2), 1).onFailure(IllegalStateException("declined"))
        assertEquals(listOf(listOf(true), listOf(false), listOf(FlutterProductPurchaseResult(null, "p1", "coins_100",
            "i1", PurchaseType2.ONE_STEP, ProductType2.NON_CONSUMABLE_PRODUCT, 2L, false)), listOf(null)),
            replies.take(4))
        assertEquals("IllegalStateException", (replies[4] as List<*>)[0])
    }
}
