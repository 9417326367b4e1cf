/*
 * Drives PurchaseLauncher.startPurchase through PayActivity against a PaymentsApiServer loaded
 * with a one-off product, a consumable and a three-period subscription. purchase starts the call
 * with listeners that store its outcome in value and error, then builds PayActivity from the
 * intent it started. signIn plays the sign-in page's part, sheet waits for the sheet's content,
 * and closeSheet presses back until the call fails. Prices are set in kopecks and read back
 * formatted, so 9950 shows as 99,50 ₽. The session and error carry over between calls within a
 * test, so a test opening a second sheet clears error, and clears the session when it wants
 * sign-in again.
 */
package ru.rustore.sdk.pay.internal.presentation

import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.internal.play_billing.R0
import java.time.Duration
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.n3studio.words.R
import ru.rustore.sdk.core.tasks.OnFailureListener
import ru.rustore.sdk.core.tasks.OnSuccessListener
import ru.rustore.sdk.pay.internal.PurchaseLauncher
import ru.rustore.sdk.pay.internal.presentation.ui.PayActivity
import ru.rustore.sdk.pay.internal.presentation.ui.webauth.WebAuthJsBridge
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PaySheetComponent
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseListener
import ru.rustore.sdk.pay.internal.purchase.active.domain.PreferredOneStep
import ru.rustore.sdk.pay.internal.purchase.active.domain.TwoStepPurchase
import ru.rustore.sdk.pay.model.ProductId
import ru.rustore.sdk.pay.model.ProductPurchaseParams
import ru.rustore.sdk.pay.model.Quantity
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.pay.model.SdkTheme
import standin.PaymentsApiServer

/**
 * A purchase call from PurchaseLauncher.startPurchase to the pay sheet, on the payments stand-in:
 * PayActivity opens as Android would start it, the sign-in page's part is played through its
 * "Android" bridge, and the sheet is read and clicked by its views.
 */
@RunWith(RobolectricTestRunner::class)
class PaySheetTest {
    private val server = PaymentsApiServer()
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The dependency container for this server; its purchase launcher, session manager and result
     * repository are used below.
     */
    private val container = standInContainer(context, server.url)
    /**
     * Holds the purchase created for the latest sheet, and the tests read its id from here.
     */
    private val results = container.purchaseResultRepository.value
    /**
     * value and error receive the outcome of the latest purchase call.
     */
    private var value: Any? = null
    private var error: Throwable? = null
    /** The store app, whose user is not signed in: the sheet's events go to its analytics. */
    private val store = ru.vk.store.standin.StoreAppStandIn.install(context, false).apply { signedIn = false }

    init {
        // Prices are in kopecks, so 9950 is 99,50 ₽ and 4990 is 49,90 ₽.
        server.addProduct(product("gems", "NON_CONSUMABLE", 9950, "Кристаллы"))
        server.addProduct(product("coins", "CONSUMABLE", 4990, "Монеты"))
        // Seven free days, then a month at 9900 and a month at 29900, shown later as 0 ₽, 99 ₽ and
        // 299 ₽.
        val periods = JSONArray(listOf(period("PROMO", "P7D", 0), period("START", "P1M", 9900), period("STANDARD", "P1M", 29900)))
        server.addProduct(product("premium", "SUBSCRIPTION", 29900, "Премиум").put("subscriptionInfo", JSONObject().put("periods", periods)))
    }

    @After
    fun stop() {
        // After a test, any use of the provider throws instead of handing out this test's objects.
        PaySheetComponent.provider = { throw IllegalStateException() }
        server.close()
    }

    /**
     * amountLabel is only the raw price as text; the assertions read prices from the formatted
     * views.
     */
    private fun product(id: String, type: String, price: Int, title: String) = JSONObject(mapOf(
        "productId" to id, "type" to type, "price" to price, "amountLabel" to "$price", "currency" to "RUB",
        "imageUrl" to "${server.url}images/$id.png", "title" to title,
    ))

    private fun period(type: String, duration: String, price: Int) = JSONObject(mapOf("period" to type, "duration" to duration, "currency" to "RUB", "price" to price))

    /** Starts the purchase call as ModeDispatcher does, then PayActivity from the intent it started. */
    private fun purchase(productId: String, quantity: Int?, flow: ActivePurchaseListener, theme: SdkTheme): PayActivity {
        // A null quantity stays null, any other is wrapped in Quantity, and the remaining
        // parameters are null.
        val task: R0 = (container.purchaseLauncher.value as PurchaseLauncher).startPurchase(ProductPurchaseParams(ProductId(productId), quantity?.let(::Quantity), null, null, null, null), flow, theme)
        // The success listener keeps the result in value, and the failure listener keeps the error
        // in error.
        task.a(OnSuccessListener { value = it }, OnFailureListener { error = it })
        // Takes the intent the launcher started on the application, as Android would deliver it to
        // PayActivity.
        val intent = shadowOf(context).nextStartedActivity
        return Robolectric.buildActivity(PayActivity::class.java, intent).setup().get()
    }

    /** The sign-in the server asked for shows; its page gives the web session, and the pay sheet takes over. */
    private fun signIn(activity: PayActivity): View {
        awaitMain { activity.findViewById<WebView>(R.id.auth_web_view) != null }
        val page = activity.findViewById<WebView>(R.id.auth_web_view)!!
        // The page loaded must be the server's auth path.
        assertEquals(server.url + "auth", shadowOf(page).lastLoadedUrl)
        (shadowOf(page).getJavascriptInterface("Android") as WebAuthJsBridge).setPayInfo(server.webSession())
        return sheet(activity)
    }

    private fun sheet(activity: PayActivity): View {
        // The content layout turns visible once the sheet has its data; pay_container is the view
        // the tests read.
        awaitMain { activity.findViewById<View>(R.id.content_layout)?.visibility == View.VISIBLE }
        return activity.findViewById<View>(R.id.pay_container)!!
    }

    private fun View.text(id: Int) = child<TextView>(id).text.toString()

    private fun closeSheet(activity: PayActivity) {
        // Back cancels the sheet. Each poll moves the main looper 100 ms forward so delayed work
        // runs, until the failure listener has stored the error.
        activity.onBackPressed()
        awaitMain {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            error != null
        }
    }

    /** The preferred-type call opens in the theme asked for; sign-in hands over to the sheet of a one-step purchase. */
    @Test
    fun preferredTypeAndTwoStepFlows() {
        val dark = purchase("gems", null, PreferredOneStep, SdkTheme.DARK)
        val surface = TypedValue().also { dark.theme.resolveAttribute(R.attr.sdk_pay_surface_primary, it, true) }
        assertEquals(R.color.sdk_pay_surface_primary_dark, surface.resourceId)
        signIn(dark)
        // The purchase the sheet created, which the server records as one-step.
        val oneStep = results.purchase!!
        assertEquals("ONE_STEP", server.purchase(oneStep.purchaseId.value).getString("purchaseType"))
        closeSheet(dark)

        // Reset so the next closeSheet waits for this call's own error.
        error = null
        // Clearing the session makes the second call show the sign-in page again, which signIn
        // requires.
        container.sessionManager.value.sessionHolder.session.set(null)
        val light = purchase("coins", 2, TwoStepPurchase, SdkTheme.LIGHT)
        assertEquals(R.color.sdk_pay_surface_primary_light, TypedValue().also { light.theme.resolveAttribute(R.attr.sdk_pay_surface_primary, it, true) }.resourceId)
        val sheet = signIn(light)
        assertEquals("TWO_STEP", server.purchase(results.purchase!!.purchaseId.value).getString("purchaseType"))
        // Two coins at 4990 each give 9980, shown as 99,80 ₽.
        assertEquals("99,80 ₽", sheet.text(R.id.price))
        closeSheet(light)
    }

    /** The sheet of a product and of a subscription; closing it ends the call as cancelled. */
    @Test
    fun paySheet() {
        val activity = purchase("gems", null, PreferredOneStep, SdkTheme.LIGHT)
        val sheet = signIn(activity)
        assertNotNull(sheet.child<ImageView>(R.id.product_image).drawable)
        assertEquals("Кристаллы", sheet.text(R.id.product_title))
        assertEquals("99,50 ₽", sheet.text(R.id.price))
        assertEquals("Разовая покупка", sheet.text(R.id.purchase_interval))
        // The button text joins the action word with the price.
        assertEquals("Продолжить, 99,50 ₽", sheet.child<Button>(R.id.purchase_button).text.toString())
        assertTrue(sheet.child<View>(R.id.basic_purchase_button_layout).isShown)
        // Without coupons the coupon cell stays hidden.
        assertEquals(View.GONE, sheet.child<View>(R.id.coupons_cell_layout).visibility)
        val details = sheet.child<View>(R.id.price_details_layout)
        assertEquals(View.GONE, details.visibility)
        // The price cell toggles the details: the first click shows them and the second hides
        // them.
        sheet.child<View>(R.id.price_cell).performClick()
        awaitMain { details.visibility == View.VISIBLE }
        assertEquals("99,50 ₽", sheet.text(R.id.total_price))
        sheet.child<View>(R.id.price_cell).performClick()
        awaitMain { details.visibility == View.GONE }
        val purchaseId = results.purchase!!.purchaseId
        closeSheet(activity)
        // Closing ends the call as ProductPurchaseCancelled, carrying the id of the purchase just
        // created.
        assertEquals(purchaseId, (error as RuStorePaymentException.ProductPurchaseCancelled).purchaseId)
        awaitMain { store.events.any { it[1] == "paySheetCancel" } }
        // associate keeps the last bundle for each event name.
        val events = store.events.associate { it[1] to it[2] as android.os.Bundle }
        // The event of the purchase call carries the purchase type value 3 and the purchase id.
        assertEquals(listOf("3", purchaseId.value), events.getValue("paySheet.purchaseProduct").let { listOf(it.getString("purchase_type"), it.getString("purchaseId")) })
        assertEquals(purchaseId.value, events.getValue("paySheetCancel").getString("purchaseId"))

        error = null
        // The session from the first sign-in is kept, so this sheet opens without the sign-in page
        // and sheet alone is enough.
        val subscription = sheet(purchase("premium", null, PreferredOneStep, SdkTheme.LIGHT))
        // The free first period leads the price, and the two paid periods follow in the interval
        // line.
        assertEquals("7 дней бесплатно", subscription.text(R.id.price))
        assertEquals("затем 99 ₽, далее 299 ₽", subscription.text(R.id.purchase_interval))
        assertEquals("Попробовать бесплатно", subscription.child<Button>(R.id.purchase_button).text.toString())
        subscription.child<View>(R.id.price_cell).performClick()
        // For a subscription, the price cell opens the tariff list, one row per period in order.
        awaitMain { subscription.child<View>(R.id.subscription_tariffs_layout).visibility == View.VISIBLE }
        assertEquals(listOf("7 дней", "затем месяц", "далее — месяц"),
            listOf(R.id.promo_tariff_interval, R.id.start_tariff_interval, R.id.standard_tariff_interval).map { subscription.text(it) })
        assertEquals(listOf("0 ₽", "99 ₽", "299 ₽"),
            listOf(R.id.promo_tariff_price, R.id.start_tariff_price, R.id.standard_tariff_price).map { subscription.text(it) })
    }

    /** The page's sign-in error ends the call with that error. */
    @Test
    fun signInError() {
        val activity = purchase("gems", null, PreferredOneStep, SdkTheme.LIGHT)
        awaitMain { activity.findViewById<WebView>(R.id.auth_web_view) != null }
        // The page reports a sign-in failure as JSON with a code, a message and an id.
        val page = activity.findViewById<WebView>(R.id.auth_web_view)!!
        (shadowOf(page).getJavascriptInterface("Android") as WebAuthJsBridge)
            .handleError("""{"errorCode":"AUTH_FAILED","message":"Sign-in failed","errorId":"e1"}""")
        awaitMain { error != null }
        // The call fails with ProductPurchaseException wrapping a network exception that keeps the
        // page's code and message.
        val cause = (error as RuStorePaymentException.ProductPurchaseException).cause as RuStorePaymentException.RuStorePaymentNetworkException
        assertEquals("AUTH_FAILED" to "Sign-in failed", cause.code to cause.message)
        // The sheet closes on the error.
        assertTrue(activity.isFinishing)
    }
}
