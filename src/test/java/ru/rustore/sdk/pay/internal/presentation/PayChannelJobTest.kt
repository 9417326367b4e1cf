/*
 * Drives a purchase through the Flutter pay channel from start to finish. A PayPlugin attached to
 * a messenger and a host activity receives the purchase message, and the PayActivity it starts is
 * built from that intent. The test then plays the sign-in page, the card page and the server side
 * in turn. The server records the purchase, its paid state and the receipt, while the reply
 * handler records what the channel answers, so each step is checked against both. The dependency
 * container is cleared and the API URL set before the plugin creates anything, so every request
 * goes to this server.
 */
package ru.rustore.sdk.pay.internal.presentation

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.embedding.engine.systemchannels.h
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.n3studio.words.R
import ru.rustore.flutter_rustore_pay.PayPlugin
import ru.rustore.sdk.pay.internal.di.DependencyContainer
import ru.rustore.sdk.pay.internal.payment.method.card.domain.CardPaymentInteractor
import ru.rustore.sdk.pay.internal.presentation.ui.PayActivity
import ru.rustore.sdk.pay.internal.presentation.ui.card.WebMessageBridge
import ru.rustore.sdk.pay.internal.presentation.ui.webauth.WebAuthJsBridge
import standin.PaymentsApiServer
import unnamed.FlutterProductPurchaseResult
import unnamed.PluginHolder

/**
 * The pay channel's purchase call as the Dart side makes it, played to its end: the sheet in the
 * dark theme asked for, the web sign-in,
 * the new card page the server gives, its success redirect, the paid reply, then the receipt sent
 * by e-mail from the result screen and the sheet closing by itself.
 */
@RunWith(RobolectricTestRunner::class)
class PayChannelJobTest {
    private val server = PaymentsApiServer()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.close()

    @Test
    fun newCardPurchaseFromTheChannelThenReceipt() {
        // Clearing the singleton makes the next container read the payments.api.url value set
        // below.
        DependencyContainer.instance = null
        System.setProperty("payments.api.url", server.url)
        server.addProduct(JSONObject(mapOf("productId" to "coins", "type" to "CONSUMABLE", "price" to 100, "amountLabel" to "1 ₽", "currency" to "RUB", "title" to "Coins", "imageUrl" to "${server.url}c.png")))
        val messenger = BinaryMessenger()
        val plugin = PayPlugin().apply { onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(app, messenger)) }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        plugin.onAttachedToActivity(ActivityPluginBinding(host))
        var reply: Any? = null
        // The arguments carry the product id, quantity 1, the one-step preference and the dark
        // theme. The object passed last stores whatever reply arrives.
        BasicMessageChannel(messenger, PayPlugin.CHANNEL_PREFIX + "RuStorePayClient.purchase", PluginHolder.get())
            .send(listOf("coins", null, 1L, null, null, null, unnamed.PreferredKind.ONE_STEP, unnamed.ThemeHolder.DARK), object : h() {
                override fun e(value: Any?) { reply = value }
            })
        var started: android.content.Intent? = null
        // The sheet may be started from the application or from the host activity, so both are
        // checked on every poll, and the first intent found is kept.
        awaitMain { (shadowOf(app).nextStartedActivity ?: shadowOf(host).nextStartedActivity)?.also { started = it } != null }
        val sheet = Robolectric.buildActivity(PayActivity::class.java, started).setup().get()
        val surface = android.util.TypedValue().also { sheet.theme.resolveAttribute(R.attr.sdk_pay_surface_primary, it, true) }
        // The sheet resolves the surface colour to its dark resource, matching the theme that was
        // sent.
        assertEquals(R.color.sdk_pay_surface_primary_dark, surface.resourceId)
        // Once the sign-in view exists, its Android interface is called as the page would call it,
        // handing over the server's web session.
        awaitMain { sheet.findViewById<WebView>(R.id.auth_web_view) != null }
        (shadowOf(sheet.findViewById<WebView>(R.id.auth_web_view)).getJavascriptInterface("Android") as WebAuthJsBridge).setPayInfo(server.webSession())
        awaitMain { sheet.findViewById<View>(R.id.purchase_button)?.isShown == true }
        sheet.findViewById<View>(R.id.purchase_button)!!.performClick()

        var page: WebView? = null
        awaitMain { sheet.findViewById<WebView>(R.id.payment_web_view)?.takeIf { shadowOf(it).lastLoadedUrl != null }?.also { page = it } != null }
        // The purchase id is whatever follows payment/form/ in the card page's URL.
        val id = shadowOf(page).lastLoadedUrl.removePrefix(server.url + "payment/form/")
        // Before payment, only the invoice exists on the server.
        assertEquals("INVOICE_CREATED", server.purchase(id).getString("purchaseStatus"))
        // With the purchase already paid on the server, posting the success URL plays the card
        // page's redirect.
        server.markPaid(id)
        (shadowOf(page).getJavascriptInterface("Android") as WebMessageBridge).postMessage(CardPaymentInteractor.SUCCESS_URL.value)
        awaitMain { reply != null }
        // The reply is a one-element list holding the result for this same purchase.
        assertEquals(id, ((reply as List<*>).single() as FlutterProductPurchaseResult).purchaseId)

        sheet.findViewById<View>(R.id.receipt_button)!!.performClick()
        awaitMain { sheet.findViewById<View>(R.id.email_input)?.isShown == true }
        sheet.findViewById<EditText>(R.id.email_input)!!.setText("user@mail.ru")
        sheet.findViewById<View>(R.id.send_receipt_button)!!.performClick()
        // Sending the receipt ends with the sheet finishing on its own.
        awaitMain { sheet.isFinishing }
        // The server received one receipt, for this purchase and the address that was entered.
        assertEquals(id to "user@mail.ru", server.receipts.single().let { it.getString("purchaseId") to it.getString("email") })
    }
}
