/*
 * Robolectric tests that send pay channel calls through a BinaryMessenger and check how the store
 * app's session and the crash tracer take part. Before each test the payments and tracer servers'
 * URLs go into system properties, the pay SDK's DependencyContainer is reset and a fresh PayPlugin
 * attaches to the engine binding. After each test both servers close. call builds a
 * BasicMessageChannel named from CHANNEL_PREFIX, the client name and the method, sends the
 * arguments as a list, and waits on the main looper for the reply.
 */
package ru.rustore.flutter_rustore_pay

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.systemchannels.h
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.rustore.sdk.pay.internal.di.DependencyContainer
import ru.rustore.sdk.pay.internal.presentation.awaitMain
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchase
import ru.rustore.sdk.pay.internal.purchase.active.domain.TwoStepPurchase
import ru.vk.store.standin.StoreAppStandIn
import standin.PaymentsApiServer
import tracer.TracerCollector
import unnamed.PluginHolder

/** The store app's session and the crash tracer, reached from the pay channel calls as the Dart side sends them. */
@RunWith(RobolectricTestRunner::class)
class PayChannelServicesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val payments = PaymentsApiServer()
    private val tracer = TracerCollector()
    private val messenger = BinaryMessenger()

    @Before
    fun attach() {
        System.setProperty("payments.api.url", payments.url)
        System.setProperty("tracer.upload.url", tracer.url())
        // Clearing the container makes the attach below build a new one, so each test's SDK starts
        // from that test's properties.
        DependencyContainer.instance = null
        PayPlugin().onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(app, messenger))
    }

    @After
    fun close() {
        payments.close()
        tracer.close()
        // Only the tracer property is cleared; payments.api.url stays set until the next attach
        // overwrites it.
        System.clearProperty("tracer.upload.url")
    }

    private fun call(method: String, vararg args: Any?): List<*> {
        var reply: Any? = null
        BasicMessageChannel(messenger, PayPlugin.CHANNEL_PREFIX + "RuStorePayClient." + method, PluginHolder.get())
            .send(args.toList(), object : h() {
                override fun e(value: Any?) {
                    reply = value
                }
            })
        // Waiting ends once reply is non-null, so a null reply would keep it waiting. The cast
        // throws if the reply is not a list.
        awaitMain { reply != null }
        return reply as List<*>
    }

    @Test
    fun authorizationStatusIsTheStoreAppsSignedInSession() {
        assertEquals(listOf(false), call("getUserAuthorizationStatus"))
        DependencyContainer.instance = null
        PayPlugin().onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(app, messenger))
        // The store app is installed after the new attach, yet the next status call sees its
        // session, so the session is looked up no earlier than the call.
        StoreAppStandIn.install(app, false).paymentInfo = java.util.concurrent.Callable { payments.storeSession() }
        assertEquals(listOf(true), call("getUserAuthorizationStatus"))
        // The store's session is the one the calls use: no anonymous token was asked for.
        payments.addProduct(org.json.JSONObject("""{"productId":"coins","type":"CONSUMABLE","title":"Coins","price":100,"amountLabel":"1 ₽","currency":"RUB","imageUrl":"x"}"""))
        assertEquals(1, call("getProducts", listOf("coins")).size)
        // The count stays at one: the single anonymous token request comes from before the store
        // app was installed, and getProducts added none.
        assertEquals(1, payments.requests.count { it.endsWith("/token/anonymous") })
    }

    @Test
    fun theInstallIdAskedAtStartIsSentWithTheTwoStepPurchase() {
        val store = StoreAppStandIn.install(app, false).apply { paymentInfo = java.util.concurrent.Callable { payments.storeSession() } }
        DependencyContainer.instance = null
        PayPlugin().onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(app, messenger))
        // The store app records one request at attach, shaped "install id <id> ...". For "install
        // id abc xyz" this takes "abc".
        val id = store.requests.single().removePrefix("install id ").substringBefore(' ')
        payments.addProduct(org.json.JSONObject("""{"productId":"coins","type":"CONSUMABLE","title":"Coins","price":100,"amountLabel":"1 ₽","currency":"RUB","imageUrl":"x"}"""))
        // The pay sheet component is taken straight from the container so the purchase is created
        // without going through the channel.
        val sheet = DependencyContainer.instance.paySheetComponent.value
        val params = ru.rustore.sdk.pay.model.ProductPurchaseParams(ru.rustore.sdk.pay.model.ProductId("coins"), null, null, null, null, null)
        var created = false
        sheet.purchaseCreation.create(ActivePurchase(params, TwoStepPurchase)).subscribe { created = true }
        awaitMain { created }
        // The server logs each request as method, path and install-id header, so this exact line
        // proves the id from attach was sent.
        assertTrue(payments.requests.contains("POST /api/v1/purchases/products/coins/twoStepPayment rustore-install-id=$id"))
    }

    @Test
    fun theStoresSessionOnlyWhenItsUserProfileLoads() {
        val store = StoreAppStandIn.install(app, false)
        store.paymentInfo = java.util.concurrent.Callable { payments.storeSession() }
        // With signedIn false the profile request answers with code 1001, and the status call
        // reports false even though paymentInfo is set.
        store.signedIn = false
        assertEquals(listOf(false), call("getUserAuthorizationStatus"))
        // The store app's log holds only the profile request for this package.
        assertEquals(listOf("profile request ${app.packageName}: 1001 not signed in"), store.requests)
    }

    /** A signed reply passes with the server's key, kept once fetched; a bad signature fails the call and reaches the tracer collector. */
    @Test
    fun aBadSignatureOnAPayCallReachesTheTracerCollector() {
        // This is set before any tracer upload because the tracer's user agent ends with it, as
        // the last assertion checks.
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)")
        payments.addProduct(org.json.JSONObject("""{"productId":"coins","type":"CONSUMABLE","title":"Coins","price":100,"amountLabel":"1 ₽","currency":"RUB","imageUrl":"x"}"""))
        assertEquals(1, (call("getProducts", listOf("coins"))[0] as List<*>).size)
        // After the first signed reply, the server's public key is kept in this preference file.
        assertTrue(app.getSharedPreferences("PublicCertificatePrefs", 0).contains("stand-in-key"))
        // From here on the server's signatures no longer match the kept key, so the next call
        // fails its check.
        payments.tamperSignatures = true
        assertEquals("RuStorePaySignatureException", call("getProducts", listOf("coins"))[0])
        // The tracer upload happens after the reply, so the test waits on the main looper until
        // the collector has a body.
        awaitMain { tracer.bodies.isNotEmpty() }
        assertTrue(tracer.bodies.single().contains("RuStorePaySignatureException"))
        assertEquals("TracerSDK/1.1.6 Lib/ru.rustore.sdk.pay App/${app.packageName} Dalvik/2.1.0 (Linux; U; Android 15)", tracer.userAgents.single())
    }
}
