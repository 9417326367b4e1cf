package ru.rustore.sdk.pay.internal.presentation.viewmodel.webauth

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import io.flutter.plugin.platform.f
import androidx.lifecycle.ViewModel
import org.json.JSONObject
import ru.cydatia.sdk.Cybertonica
import ru.rustore.sdk.pay.internal.presentation.model.Consumable
import ru.rustore.sdk.pay.internal.presentation.navigation.NavigationController
import ru.rustore.sdk.pay.internal.presentation.navigation.PurchaseCreationCallback
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.PurchaseCreationFragment
import ru.rustore.sdk.pay.internal.presentation.ui.webauth.WebAuthJsBridge
import ru.rustore.sdk.pay.internal.presentation.ui.webauth.WebAuthState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PaySheetComponent
import ru.rustore.sdk.pay.internal.purchase.result.domain.ProductPurchaseFailedResult
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.pay.model.Url
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.observable.Disposable
import ru.rustore.sdk.reactive.single.SingleCreator

/**
 * The web sign-in at [authUrl]. The page calls the "Android" bridge: setPayInfo with the web
 * session, which then serves the calls and the pay sheet opens; handleError ends the purchase call
 * with the page's error.
 */
internal class WebAuthViewModel(val authUrl: Url) : ViewModel() {
    private val component = PaySheetComponent.get()
    val webSessionAuthorizer = component.webSessionAuthorizer
    val navigation: NavigationController = component.navigation
    private val results = component.results
    val state = f<WebAuthState>(1, 0).apply { put(WebAuthState()) }
    val disposables = mutableListOf<Disposable>()

    /** Sets [webView] up for the sign-in page and loads it; a state saved under "webViewState" is restored. */
    fun initWebView(webView: WebView, savedState: Bundle?) {
        webView.addJavascriptInterface(WebAuthJsBridge(::setSession, ::handleWebError), "Android")
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        webView.loadUrl(authUrl.value)
        savedState?.getBundle("webViewState")?.let(webView::restoreState)
    }

    /** The page's setPayInfo: the web session becomes the one in use, then the pay sheet opens. */
    fun setSession(payInfo: String) {
        disposables += SingleCreator { webSessionAuthorizer.webSessionFactory.create(payInfo) }
            .map(webSessionAuthorizer.sessionManager.set)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.main())
            .subscribe(::handleError) { openPaySheet() }
    }

    /** The page's handleError: `{errorCode, message, errorId}`; missing or unreadable fields make an internal error. */
    fun handleWebError(errorResponse: String) {
        val json = runCatching { JSONObject(errorResponse) }.getOrElse { JSONObject() }
        val error = RuStorePaymentException.RuStorePaymentNetworkException(
            json.optString("errorCode", "Internal error"),
            json.optString("errorId", ""),
            json.optString("message", "Internal error"),
        )
        Schedulers.main().execute { handleError(error) }
    }

    /** Ends the purchase call with [error] and finishes the sheet. */
    fun handleError(error: Throwable) {
        results.publish(ProductPurchaseFailedResult(null, null, null, null, null, null, null, null, error))
        state.put(WebAuthState(purchaseCompleted = Consumable(Unit)))
    }

    private fun openPaySheet() {
        Cybertonica.getInstance().setEventId("", "")
        val fragment = PurchaseCreationFragment()
        navigation.navigate(fragment, PurchaseCreationCallback(fragment, 0))
    }

    override fun onCleared() = disposables.forEach(Disposable::dispose)
}
