/*
 * Robolectric tests of the pay plugin's channel calls, for both the store utilities and the pay
 * client, against a local payments server. The server's URL goes into a system property when the
 * test object is built. The init block resets DependencyContainer and attaches the plugin to the
 * engine and to a started Activity, so each test gets a fresh SDK and a host for launching
 * intents. call sends the argument list on the channel named by CHANNEL_PREFIX plus the method. It
 * waits on the main looper until the reply differs from a sentinel string, which lets a null reply
 * count as an answer. started pops the next Intent the host launched, or null.
 */
package ru.rustore.flutter_rustore_pay

import android.app.Activity
import android.app.Application
import android.content.Intent
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.embedding.engine.systemchannels.h
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.rustore.sdk.pay.internal.di.DependencyContainer
import ru.rustore.sdk.pay.internal.presentation.awaitMain
import ru.vk.store.standin.StoreAppStandIn
import standin.PaymentsApiServer
import unnamed.FlutterProduct
import unnamed.PluginHolder
import unnamed.ProductPurchaseStatus2
import unnamed.ProductPurchaseStatusKind
import unnamed.ProductType2
import unnamed.PurchaseAvailability
import unnamed.PurchaseResultWrapper

/** The pay plugin's calls sent on their channels as the engine sends them, with PayPlugin attached as the engine attaches it. */
@RunWith(RobolectricTestRunner::class)
class PayChannelTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Field initializers run in order before init, so the property is set before the plugin
     * attaches.
     */
    private val server = PaymentsApiServer().also { System.setProperty("payments.api.url", it.url) }
    private val messenger = BinaryMessenger()
    private val plugin = PayPlugin()
    private val host: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    init {
        DependencyContainer.instance = null
        plugin.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(app, messenger))
        plugin.onAttachedToActivity(ActivityPluginBinding(host))
    }

    @After
    fun stop() = server.close()

    private fun call(method: String, vararg args: Any?): Any? {
        // The sentinel stands in for "no reply yet" because payCallBeforeInitGetsEmptyReply
        // expects a real null.
        var reply: Any? = "no reply"
        BasicMessageChannel(messenger, PayPlugin.CHANNEL_PREFIX + method, PluginHolder.get()).send(args.toList(), object : h() {
            override fun e(value: Any?) {
                reply = value
            }
        })
        awaitMain { reply != "no reply" }
        return reply
    }

    private fun started(): Intent? = shadowOf(host).nextStartedActivity

    @Test
    fun storeAppInstalled() {
        assertEquals(listOf(false), call("RuStoreUtils.isRuStoreInstalled"))
        StoreAppStandIn.install(app, true)
        assertEquals(listOf(true), call("RuStoreUtils.isRuStoreInstalled"))
        // Once detached from the activity the plugin answers false, even with the store app
        // installed.
        plugin.onDetachedFromActivity()
        assertEquals(listOf(false), call("RuStoreUtils.isRuStoreInstalled"))
    }

    /** The store app opens when installed; otherwise, and for the download call, its download link opens. */
    @Test
    fun openStoreAppOrDownloadLink() {
        // With no store app the plugin opens its download link and replies [null].
        assertEquals(listOf(null), call("RuStoreUtils.openRuStore"))
        assertEquals("https://trk.mail.ru/c/fd4xl1", started()!!.dataString)
        StoreAppStandIn.install(app, false)
        call("RuStoreUtils.openRuStore")
        // Once the store app is installed, the same call launches the launcher entry of its
        // package instead.
        assertEquals(Intent.CATEGORY_LAUNCHER to "ru.vk.store", started()!!.run { categories.single() to `package` })
        assertEquals(listOf(null), call("RuStoreUtils.openRuStoreDownloadInstruction"))
        assertEquals("https://trk.mail.ru/c/fd4xl1", started()!!.dataString)
        plugin.onDetachedFromActivity()
        // While detached the call still replies [null], but no intent is started.
        assertEquals(listOf(null), call("RuStoreUtils.openRuStore"))
        assertNull(started())
    }

    @Test
    fun openStoreSignInLink() {
        assertEquals(listOf(null), call("RuStoreUtils.openRuStoreAuthorization"))
        // The deep link carries the test app's package name as a query parameter.
        assertEquals("rustore://auth/sdk_flow?packageName=ru.n3studio.words", started()!!.dataString)
    }

    /** Before the SDK's container exists the handler throws, and the engine answers with an empty reply. */
    @Test
    fun payCallBeforeInitGetsEmptyReply() {
        // This reset comes after the init block's attach, so the handler finds no container when
        // the call arrives.
        DependencyContainer.instance = null
        assertNull(call("RuStorePayClient.getProducts", listOf("coins")))
    }

    /** Through the plugin's own init the call reaches the stand-in server and lists each known product. */
    @Test
    fun productsByIds() {
        server.addProduct(JSONObject(mapOf("productId" to "coins", "type" to "CONSUMABLE", "price" to 9950, "amountLabel" to "99,50 ₽",
            "currency" to "RUB", "title" to "Coins", "imageUrl" to "https://img.example/coins.png")))
        server.addProduct(JSONObject(mapOf("productId" to "premium", "type" to "SUBSCRIPTION", "price" to 19900, "amountLabel" to "199 ₽",
            "currency" to "RUB", "title" to "Premium", "imageUrl" to "https://img.example/premium.png", "description" to "Monthly",
            "subscriptionInfo" to JSONObject(mapOf("periods" to listOf(mapOf("period" to "STANDARD", "duration" to "P1M", "currency" to "RUB", "price" to 19900)))))))
        // "missing" has no product on the server and is dropped, so two of the three ids come
        // back, in the order asked.
        val reply = call("RuStorePayClient.getProducts", listOf("coins", "missing", "premium"))
        val products = (reply as List<*>)[0] as List<*>
        // The server's CONSUMABLE type maps to CONSUMABLE_PRODUCT and SUBSCRIPTION to
        // SUBSCRIPTION.
        assertEquals(listOf("coins" to ProductType2.CONSUMABLE_PRODUCT, "premium" to ProductType2.SUBSCRIPTION),
            products.map { (it as FlutterProduct).productId to it.type })
        val premium = products[1] as FlutterProduct
        assertEquals(listOf(19900L, "RUB", "Premium"), listOf(premium.price, premium.currency, premium.title))
        // The server's STANDARD period becomes mainPeriod, with its P1M duration kept as a string.
        assertEquals("P1M", premium.subscriptionInfo!!.periods.single().mainPeriod!!.duration)
        // An empty id list gives an empty product list, not an error.
        assertEquals(listOf(emptyList<Any>()), call("RuStorePayClient.getProducts", emptyList<String>()))
    }

    /** One period without a price, or of an unknown type, fails the whole list. */
    @Test
    fun periodRulesFailTheList() {
        fun subscription(id: String, period: Map<String, Any>) = server.addProduct(JSONObject(mapOf("productId" to id, "type" to "SUBSCRIPTION",
            "price" to 100, "amountLabel" to "1 ₽", "currency" to "RUB", "title" to id, "imageUrl" to "https://img.example/$id.png",
            "subscriptionInfo" to mapOf("periods" to listOf(period)))))
        subscription("promo", mapOf("period" to "PROMO", "duration" to "P7D", "currency" to "RUB"))
        subscription("yearly", mapOf("period" to "YEARLY", "duration" to "P1Y", "currency" to "RUB", "price" to 100))
        // hold has neither price nor currency yet passes on its own, so the missing-price failure
        // of promo depends on the period type.
        subscription("hold", mapOf("period" to "HOLD", "duration" to "P30D"))
        assertEquals(listOf(ProductType2.SUBSCRIPTION), ((call("RuStorePayClient.getProducts", listOf("hold")) as List<*>)[0] as List<*>).map { (it as FlutterProduct).type })
        // Adding either bad product to the valid hold fails the whole reply, which carries the
        // exception's class name.
        for (id in listOf("promo", "yearly")) assertEquals("IllegalArgumentException", (call("RuStorePayClient.getProducts", listOf("hold", id)) as List<*>)[0])
    }

    @Test
    fun purchaseAndPurchasesFiltered() {
        server.addProduct(JSONObject(mapOf("productId" to "premium", "type" to "SUBSCRIPTION", "price" to 19900, "amountLabel" to "199 ₽",
            "currency" to "RUB", "title" to "Premium")))
        val coins = server.addPurchase("coins")
        val premium = server.addPurchase("premium")
        // Only coins is marked paid, so the PAID filter below returns it alone.
        server.markPaid(coins)
        val one = (call("RuStorePayClient.getPurchase", coins) as List<*>)[0] as PurchaseResultWrapper
        assertEquals(coins to ProductPurchaseStatus2.PAID, one.productPurchase!!.purchaseId to one.productPurchase!!.status)
        // An unknown purchase id comes back as a network exception's class name.
        assertEquals("RuStorePaymentNetworkException", (call("RuStorePayClient.getPurchase", "missing") as List<*>)[0])
        // Each result holds either a product or a subscription purchase, and the id is read from
        // whichever is set.
        fun ids(type: ProductType2?, status: ProductPurchaseStatusKind?) = ((call("RuStorePayClient.getPurchases", type, status) as List<*>)[0] as List<*>)
            .map { (it as PurchaseResultWrapper).run { productPurchase?.purchaseId ?: subscriptionPurchase!!.purchaseId } }
        assertEquals(setOf(coins, premium), ids(null, null).toSet())
        // The premium purchase is left out by the consumable filter.
        assertEquals(listOf(coins), ids(ProductType2.CONSUMABLE_PRODUCT, null))
        assertEquals(listOf(coins), ids(null, ProductPurchaseStatusKind.PAID))
    }

    /** Available once a session is had; with the server out of reach, unavailable with the cause. */
    @Test
    fun availabilityWithAndWithoutSession() {
        // The default server hands out a session, so availability is true with no cause.
        assertEquals(listOf(PurchaseAvailability(true, null)), call("RuStorePayClient.getPurchaseAvailability"))
        server.close()
        // The SDK is rebuilt after the server closes, so the new container's session request
        // fails.
        DependencyContainer.instance = null
        plugin.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(app, messenger))
        val refused = (call("RuStorePayClient.getPurchaseAvailability") as List<*>)[0] as PurchaseAvailability
        assertEquals(false, refused.availability)
        assertTrue(refused.cause!!.isNotEmpty())
    }

    /** Confirm and cancel change a paid two-step purchase on the server and in the local source; any other purchase is refused. */
    @Test
    fun confirmAndCancelTwoStep() {
        val confirmed = server.addPurchase("coins", "TWO_STEP")
        val cancelled = server.addPurchase("coins", "TWO_STEP")
        server.markPaid(confirmed)
        server.markPaid(cancelled)
        assertEquals(listOf(null), call("RuStorePayClient.confirmTwoStepPurchase", confirmed, "payload"))
        assertEquals(listOf(null), call("RuStorePayClient.cancelTwoStepPurchase", cancelled))
        // The local source's statuses map is read directly to check the local copy, not just the
        // server's.
        val local = (ru.rustore.sdk.pay.internal.di.DependencyContainer.instance!!.productLocalSource.value as ru.rustore.sdk.pay.internal.purchase.product.data.ProductDataLocalSource).statuses
        assertEquals(ru.rustore.sdk.pay.model.ProductPurchaseStatus.CONFIRMED to ru.rustore.sdk.pay.model.ProductPurchaseStatus.CANCELLED,
            local[ru.rustore.sdk.pay.model.PurchaseId(confirmed)] to local[ru.rustore.sdk.pay.model.PurchaseId(cancelled)])
        fun status(id: String) = ((call("RuStorePayClient.getPurchase", id) as List<*>)[0] as PurchaseResultWrapper).productPurchase!!.status
        assertEquals(ProductPurchaseStatus2.CONFIRMED to ProductPurchaseStatus2.CANCELLED, status(confirmed) to status(cancelled))
        // The confirmed purchase is no longer paid, so a second confirm is refused with a network
        // exception's class name.
        assertEquals("RuStorePaymentNetworkException", (call("RuStorePayClient.confirmTwoStepPurchase", confirmed, null) as List<*>)[0])
    }

    /** A failed pay call pauses the device scoring as its error passes to the reply. */
    @Test
    fun failedCallPausesScoring() {
        // Cybertonica is shared process-wide, so it is resumed first to make the paused state
        // below come from this failed call.
        ru.cydatia.sdk.Cybertonica.getInstance().resume()
        assertEquals("RuStorePaymentNetworkException", (call("RuStorePayClient.getPurchase", "missing") as List<*>)[0])
        assertTrue(ru.cydatia.sdk.Cybertonica.getInstance().isPaused)
    }

    @Test
    fun authorizationStatusWithoutStoreSession() {
        // No store app is installed here, so the status is false.
        assertEquals(listOf(false), call("RuStorePayClient.getUserAuthorizationStatus"))
    }
}
