/*
 * Runs each payment screen inside the pay sheet's pay_container against a PaymentsApiServer and
 * checks two things: what the screen sends to the server, and what it publishes as a
 * PurchaseResult. Every published result is collected into published through the result
 * repository's data source. assertPaid and assertFailed wait until the last result matches the
 * purchase and the PurchaseResultFragment is shown. purchase() adds a purchase on the server, sets
 * the active purchase and stores the purchase in the result repository, and every test calls it
 * before opening a screen. The web page is played by calling the WebView's client and JavaScript
 * bridge directly.
 */
package ru.rustore.sdk.pay.internal.presentation

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.webkit.WebView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.rustore.sdk.reactive.observable.subscribe
import ru.rustore.sdk.reactive.single.Single
import ru.n3studio.words.R
import ru.rustore.sdk.pay.internal.payment.method.card.domain.CardPaymentInteractor
import ru.rustore.sdk.pay.internal.presentation.model.BankAppNotInstalledException
import ru.rustore.sdk.pay.internal.presentation.ui.bank.BankAppsFragment
import ru.rustore.sdk.pay.internal.presentation.ui.card.PaymentWithNewCardFragment
import ru.rustore.sdk.pay.internal.presentation.ui.card.PaymentWithSavedCardFragment
import ru.rustore.sdk.pay.internal.presentation.ui.card.WebMessageBridge
import ru.rustore.sdk.pay.internal.presentation.ui.externalpayment.ExternalPaymentResultFragment
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.result.PurchaseResultFragment
import ru.rustore.sdk.pay.internal.presentation.ui.sberpay.SberPayFragment
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PaymentComponent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.sberpay.SberPayViewModel
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchase
import ru.rustore.sdk.pay.internal.purchase.active.domain.PreferredOneStep
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchaseDetails
import ru.rustore.sdk.pay.internal.purchase.product.domain.PurchasedProduct
import ru.rustore.sdk.pay.internal.purchase.result.domain.ProductPurchaseFailedResult
import ru.rustore.sdk.pay.internal.purchase.result.domain.ProductPurchasedResult
import ru.rustore.sdk.pay.internal.purchase.result.domain.PurchaseResult
import ru.rustore.sdk.pay.model.AmountLabel
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.Price
import ru.rustore.sdk.pay.model.ProductId
import ru.rustore.sdk.pay.model.ProductPurchaseParams
import ru.rustore.sdk.pay.model.ProductType
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseType
import ru.rustore.sdk.pay.model.Quantity
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.pay.model.Title
import ru.rustore.sdk.pay.model.Url
import ru.rustore.sdk.pay.internal.di.DependencyContainer
import ru.rustore.sdk.pay.internal.payment.type.data.PaymentTypeProvider
import ru.rustore.sdk.pay.internal.payment.type.domain.SbpPaymentType
import standin.PaymentsApiServer

/**
 * The card, SBP, SberPay and external payment screens against the stand-in server, put in the pay
 * sheet's pay_container, with the container's components. The WebView runs no page: the test reads the
 * address the screen loaded and plays the page's message and redirect.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentScreensTest {
    private val server = PaymentsApiServer()
    private val standIn = PaySheetStandIn(server)
    private val context: Application = standIn.context
    private val results = standIn.results
    /**
     * Subscribes once at construction, so results arrive in publish order and published.last() is
     * always the newest.
     */
    private val published = mutableListOf<PurchaseResult>().also { list -> results.dataSource.results.subscribe<PurchaseResult>(onNext = { list += it }) }
    private val activity = standIn.open()
    private val cards = PaymentComponent.get().cardPaymentInteractor

    @After
    fun stop() {
        server.close()
        DependencyContainer.instance = null
    }

    @Test
    fun newCardPaysOrFailsAndRejects() {
        // The page's ends go to the store app's analytics.
        val store = ru.vk.store.standin.StoreAppStandIn.install(context, false).apply { signedIn = false }
        var purchase = purchase()
        val payment = cards.payWithNewCard(purchase.purchaseId).await()
        // The card payment url is the server url, then payment/form/, then the purchase id.
        assertEquals(server.url + "payment/form/" + purchase.purchaseId.value, payment.paymentUrl.value)
        var page = openCardPage(PaymentWithNewCardFragment(), bundleOf("paymentUrl" to payment.paymentUrl.value))
        assertEquals(payment.paymentUrl.value, shadowOf(page).lastLoadedUrl)
        // A part of the page that fails to load leaves the page as it is.
        page.webViewClient.onReceivedError(page, request(server.url + "favicon.ico", false), null)
        // Runs any reaction the error posted before checking that the card screen is still on top.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(screen() is PaymentWithNewCardFragment)
        // The page paid the purchase on the server, then its frame posts its redirect to the bridge.
        server.markPaid(shadowOf(page).lastLoadedUrl.substringAfterLast('/'))
        (shadowOf(page).getJavascriptInterface("Android") as WebMessageBridge).postMessage(CardPaymentInteractor.SUCCESS_URL.value + "?orderId=1")
        assertPaid(purchase)
        awaitMain { store.events.any { it[1] == "paySheetCardPayment.success" } }

        // Reuses purchase and page for a second payment on a new purchase, which ends in failure.
        purchase = purchase()
        page = openCardPage(PaymentWithNewCardFragment(), bundleOf("paymentUrl" to cards.payWithNewCard(purchase.purchaseId).await().paymentUrl.value))
        // A redirect to another form page is left to the WebView (false). The failure url is taken
        // over by the screen (true).
        assertFalse(redirect(page, server.url + "payment/form/next"))
        assertTrue(redirect(page, CardPaymentInteractor.FAILURE_URL.value))
        assertFailed(purchase, getString(R.string.sdk_pay_payment_result_error_message))
        // Rejection reaches the server asynchronously, so the status is polled until it reads
        // REJECTED.
        awaitMain { server.purchase(purchase.purchaseId.value).getString("purchaseStatus") == "REJECTED" }
        awaitMain { store.events.any { it[1] == "paySheetCardPayment.fail" && (it[2] as android.os.Bundle).getString("purchaseId") == purchase.purchaseId.value } }
    }

    @Test
    fun savedCardPaysOrFailsOnBlankKey() {
        val purchase = purchase()
        var page = openCardPage(PaymentWithSavedCardFragment(), bundleOf("cardBindingKey" to "card-1"))
        // The saved card screen starts the payment itself, so the test waits until the form url
        // for this purchase is loaded.
        awaitMain { shadowOf(page).lastLoadedUrl == server.url + "payment/form/" + purchase.purchaseId.value }
        // A new view of the screen (back from the back stack, a rotation) shows the payment under way.
        val screen = screen()!!
        // Detaching and attaching with commitNow destroys and rebuilds the fragment's view. The
        // new WebView must load the same form again.
        activity.supportFragmentManager.beginTransaction().detach(screen).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(screen).commitNow()
        page = screen.requireView().findViewById(R.id.payment_web_view)!!
        awaitMain { shadowOf(page).lastLoadedUrl == server.url + "payment/form/" + purchase.purchaseId.value }
        // The page paid the purchase on the server before its success redirect.
        server.markPaid(shadowOf(page).lastLoadedUrl.substringAfterLast('/'))
        assertTrue(redirect(page, CardPaymentInteractor.SUCCESS_URL.value))
        assertPaid(purchase)
        // Exactly one payment POST proves the rebuilt view reused the payment under way instead of
        // starting a second one.
        assertEquals(1, server.requests.count { it == "POST /api/v1/purchases/" + purchase.purchaseId.value + "/payment" })

        val other = purchase()
        // A blank binding key fails with no result message and an InvalidCardBindingIdException
        // cause.
        openCardPage(PaymentWithSavedCardFragment(), bundleOf("cardBindingKey" to " "))
        assertFailed(other, null)
        assertTrue((published.last() as ProductPurchaseFailedResult).cause is RuStorePaymentException.InvalidCardBindingIdException)
    }

    /** With the store app's user signed in, the external payment and result pages show their name. */
    @Test
    fun sbpListsBanksAndOpensInstalledOneThenPollsTillPaid() {
        ru.vk.store.standin.StoreAppStandIn.install(context, false).paymentInfo = java.util.concurrent.Callable { server.storeSession() }
        val purchase = purchase()
        showBanks(purchase)
        // Before any bank is added the list is empty and empty_content shows.
        awaitMain { screen()!!.requireView().findViewById<android.view.View>(R.id.empty_content)!!.isShown }

        server.addBank("Bank One", "ru.bank.one", "bankone")
        server.addBank("Bank Two", "ru.bank.two", "banktwo")
        // Only Bank One gets an activity that answers ACTION_VIEW on its bankone scheme. Bank Two
        // stays unresolvable, which is the not-installed case below.
        val app = ComponentName("ru.bank.one", "ru.bank.one.PayActivity")
        shadowOf(context.packageManager).addActivityIfNotPresent(app)
        shadowOf(context.packageManager).addIntentFilterForActivity(app, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("bankone")
        })
        // Rows appear in the order the banks were added.
        assertEquals(listOf("Bank One", "Bank Two"), showBanks(purchase).map { it.findViewById<TextView>(R.id.bank_app_name)!!.text.toString() })
        showBanks(purchase)[1].performClick()
        // The failure message names the bank that could not be opened.
        assertFailed(purchase, getString(R.string.sdk_pay_bank_not_installed, "Bank Two"))
        assertTrue((published.last() as ProductPurchaseFailedResult).cause is BankAppNotInstalledException)

        showBanks(purchase)[0].performClick()
        awaitMain { screen() is ExternalPaymentResultFragment }
        // nextStartedActivity returns the intent the screen started. Its data uses the bank's
        // scheme with the purchase id.
        assertEquals(Uri.parse("bankone://qr.nspk.example/" + purchase.purchaseId.value), shadowOf(context).nextStartedActivity.data)
        // Opening a bank records an SBP payment type for this purchase in the container's
        // PaymentTypeProvider.
        assertEquals(SbpPaymentType(purchase.purchaseId), (DependencyContainer.instance.paymentTypeProvider.value as PaymentTypeProvider).type)
        // After waiting 1.5 s, the result screen is still shown while the server has not marked
        // the purchase paid.
        Thread.sleep(1500)
        assertTrue(screen() is ExternalPaymentResultFragment)
        awaitMain { userName() == "Store user" }
        // Marking the purchase paid lets the polling screen finish with success. The user name
        // stays visible throughout.
        server.markPaid(purchase.purchaseId.value)
        assertPaid(purchase)
        assertEquals("Store user", userName())
    }

    @Test
    fun sberPayOpensItsAppThenEndsAsTheServerSays() {
        val purchase = purchase()
        // The purchase is rejected on the server before the screen opens, so the flow must end in
        // failure even after the app is started.
        server.purchase(purchase.purchaseId.value).put("purchaseStatus", "REJECTED")
        // The screen starts its app only when this package is installed.
        shadowOf(context.packageManager).installPackage(android.content.pm.PackageInfo().apply { packageName = SberPayViewModel.SBER_PACKAGE })
        show(SberPayFragment().apply { arguments = bundleOf("purchaseId" to purchase.purchaseId) })
        assertEquals("Coins", screen()!!.requireView().findViewById<TextView>(R.id.product_title)!!.text.toString())
        assertFailed(purchase, getString(R.string.sdk_pay_payment_result_error_message))
        val started = shadowOf(context).nextStartedActivity
        // The started intent targets that package with the sberpay invoicing url for this purchase
        // id.
        assertEquals("ru.sberbankmobile" to "sberpay://invoicing/" + purchase.purchaseId.value, started.`package` to started.dataString)
        // The failure cause carries the server's rejection as its message.
        assertEquals("External payment was rejected", (published.last() as ProductPurchaseFailedResult).cause.message)
    }

    /** A purchase the stand-in made for the active purchase call, as the pay sheet holds it. */
    private fun purchase(): ProductPurchase {
        // addPurchase returns the new purchase's id; the product coins was added by
        // PaySheetStandIn.
        val id = server.addPurchase("coins")
        val product = PurchasedProduct(Title("Coins"), Url(server.url + "coins.png"), Price(100), Price(100), AmountLabel("1 ₽"), Quantity(1))
        // Sets the active purchase the screens read, as PaySheetStandIn.open does.
        standIn.container.activePurchaseRepository.value.dataSource.activePurchase = ActivePurchase(ProductPurchaseParams(ProductId("coins"), null, null, null, null, null), PreferredOneStep)
        return ProductPurchase(
            PurchaseId(id), InvoiceId("invoice-$id"), null, ProductId("coins"), ProductType.CONSUMABLE_PRODUCT, PurchaseType.ONE_STEP,
            ProductPurchaseDetails(Quantity(1)), false, product, emptyList(),
        ).also { results.purchase = it }
    }

    /** The bank list screen's rows, once loaded. */
    private fun showBanks(purchase: ProductPurchase): List<android.view.View> {
        show(BankAppsFragment().apply { arguments = bundleOf("purchaseId" to purchase.purchaseId) })
        val list = screen()!!.requireView().findViewById<RecyclerView>(R.id.bank_apps_list)!!
        // The progress indicator disappears once loading is done, whether banks were found or not.
        awaitMain { !screen()!!.requireView().findViewById<android.view.View>(R.id.bank_apps_progress_indicator)!!.isShown }
        // RecyclerView creates row views only in a layout pass. Measuring at 1080 wide with an
        // UNSPECIFIED height (spec 0) and laying out at the measured height binds every row, so
        // each position below has a view holder.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1080, list.measuredHeight)
        return List(list.adapter?.itemCount ?: 0) { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun openCardPage(fragment: Fragment, arguments: android.os.Bundle): WebView {
        show(fragment.apply { this.arguments = arguments })
        return fragment.requireView().findViewById<WebView>(R.id.payment_web_view)!!
    }

    private fun assertPaid(purchase: ProductPurchase) {
        // Waits for both the success result and the result screen, since they can come on
        // different looper turns.
        awaitMain { published.lastOrNull() is ProductPurchasedResult && screen() is PurchaseResultFragment }
        assertEquals(purchase.purchaseId, (published.last() as ProductPurchasedResult).purchase.purchaseId)
        assertEquals("PAID", server.purchase(purchase.purchaseId.value).getString("purchaseStatus"))
        // Besides the result, the server must read PAID and the screen must show the success text.
        assertEquals(getString(R.string.payment_result_success_message), message())
        // Left alone, the result page closes the sheet after its timeout.
        awaitMain { activity.isFinishing }
    }

    /** The call ended with an error for [purchase]; the result screen says [text] when given. */
    private fun assertFailed(purchase: ProductPurchase, text: String?) {
        // Matching on purchaseId keeps an earlier failure for another purchase from satisfying the
        // wait.
        awaitMain { (published.lastOrNull() as? ProductPurchaseFailedResult)?.purchaseId == purchase.purchaseId && screen() is PurchaseResultFragment }
        // With text null, only the result and the screen are checked.
        text?.let { assertEquals(it, message()) }
    }

    private fun screen() = activity.supportFragmentManager.findFragmentById(R.id.pay_container)

    /**
     * Returns null while the user name view is hidden, so callers can wait for it to appear.
     */
    private fun userName() = screen()!!.requireView().findViewById<TextView>(R.id.user_name)!!.takeIf { it.isShown }?.text?.toString()

    private fun message() = screen()!!.requireView().findViewById<TextView>(R.id.purchase_result_message)!!.text.toString()

    private fun getString(res: Int, vararg args: Any) = context.getString(res, *args)

    /**
     * commitNow replaces the screen synchronously, so the fragment has its view as soon as this
     * returns.
     */
    private fun show(fragment: Fragment) = activity.supportFragmentManager.beginTransaction().replace(R.id.pay_container, fragment).commitNow()

    /**
     * Turns a Single into its value by subscribing and running the main looper until success or
     * error arrives. An error is rethrown by getOrThrow.
     */
    private fun <T> Single<T>.await(): T {
        var result: Result<T>? = null
        subscribe({ result = Result.failure(it) }) { result = Result.success(it) }
        awaitMain { result != null }
        return result!!.getOrThrow()
    }
}
