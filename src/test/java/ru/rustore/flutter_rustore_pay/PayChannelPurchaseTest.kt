package ru.rustore.flutter_rustore_pay

import android.app.Activity
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.embedding.engine.systemchannels.h
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.n3studio.words.R
import ru.rustore.sdk.pay.internal.di.DependencyContainer
import ru.rustore.sdk.pay.internal.presentation.awaitMain
import ru.rustore.sdk.pay.internal.presentation.ui.PayActivity
import ru.rustore.sdk.pay.internal.presentation.ui.webauth.WebAuthJsBridge
import standin.PaymentsApiServer
import unnamed.PluginHolder
import unnamed.PreferredKind
import unnamed.ThemeHolder

/** A purchase call through the pay channel: the sheet opens in the asked theme after sign-in, and closing it replies cancelled. */
@RunWith(RobolectricTestRunner::class)
class PayChannelPurchaseTest {
    @Test
    fun closingTheSheetRepliesCancelled() {
        val server = PaymentsApiServer()
        server.addProduct(JSONObject(mapOf("productId" to "gems", "type" to "NON_CONSUMABLE", "price" to 9950, "amountLabel" to "99,50 ₽", "currency" to "RUB", "title" to "Gems", "imageUrl" to "${server.url}gems.png")))
        System.setProperty("payments.api.url", server.url)
        DependencyContainer.instance = null
        val app = RuntimeEnvironment.getApplication()
        val messenger = BinaryMessenger()
        PayPlugin().apply {
            onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(app, messenger))
            onAttachedToActivity(ActivityPluginBinding(Robolectric.buildActivity(Activity::class.java).setup().get()))
        }
        var reply: Any? = null
        BasicMessageChannel(messenger, PayPlugin.CHANNEL_PREFIX + "RuStorePayClient.purchase", PluginHolder.get())
            .send(listOf("gems", null, null, null, null, null, PreferredKind.ONE_STEP, ThemeHolder.DARK), object : h() {
                override fun e(value: Any?) {
                    reply = value
                }
            })
        awaitMain { shadowOf(app).peekNextStartedActivity() != null }
        val activity = Robolectric.buildActivity(PayActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals(R.color.sdk_pay_surface_primary_dark, TypedValue().also { activity.theme.resolveAttribute(R.attr.sdk_pay_surface_primary, it, true) }.resourceId)
        awaitMain { activity.findViewById<WebView>(R.id.auth_web_view) != null }
        (shadowOf(activity.findViewById<WebView>(R.id.auth_web_view)).getJavascriptInterface("Android") as WebAuthJsBridge).setPayInfo(server.webSession())
        awaitMain { activity.findViewById<View>(R.id.content_layout)?.visibility == View.VISIBLE }
        assertEquals("99,50 ₽", activity.findViewById<TextView>(R.id.price)!!.text.toString())
        activity.onBackPressed()
        awaitMain {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            reply != null
        }
        assertEquals("ProductPurchaseCancelled", (reply as List<*>)[0])
        server.close()
    }
}
