package ru.rustore.sdk.pay.internal.presentation.viewmodel.webauth

import android.os.Bundle
import android.webkit.WebView
import io.flutter.plugin.platform.f
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import ru.rustore.sdk.pay.internal.presentation.model.Consumable
import ru.rustore.sdk.pay.internal.presentation.navigation.NavigationController
import ru.rustore.sdk.pay.internal.presentation.ui.webauth.WebAuthFragment
import ru.rustore.sdk.pay.internal.presentation.ui.webauth.WebAuthState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PaySheetComponent
import ru.rustore.sdk.pay.internal.purchase.result.domain.ProductPurchaseFailedResult
import ru.rustore.sdk.pay.model.Url
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.observable.Disposable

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

    /** Sets [webView] up for the sign-in page and loads it (h0 23, with its fragment); a state saved under "webViewState" is restored. */
    fun initWebView(webView: WebView, savedState: Bundle?) {
        androidx.datastore.core.h0(FragmentManager.findFragment<WebAuthFragment>(webView), 23, savedState).invoke(this)
    }

    /** The page's setPayInfo (j0 26): the web session becomes the one in use, then MultiCaseLambda 5 sends payAuthSuccess and opens the pay sheet. */
    fun setSession(payInfo: String) {
        kotlinx.coroutines.j0(1, this, WebAuthViewModel::class.java, "setSession", "setSession(Ljava/lang/String;)V", 0, 26).invoke(payInfo)
    }

    /** The page's handleError (j0 27, on the main thread): `{errorCode, message, errorId}`; missing or unreadable fields make an internal error. */
    fun handleWebError(errorResponse: String) = Schedulers.main().execute {
        kotlinx.coroutines.j0(1, this, WebAuthViewModel::class.java, "handleWebError", "handleWebError(Ljava/lang/String;)V", 0, 27).invoke(errorResponse)
    }

    /** Ends the purchase call with [error] and finishes the sheet. */
    fun handleError(error: Throwable) {
        results.publish(ProductPurchaseFailedResult(null, null, null, null, null, null, null, null, error))
        state.put(WebAuthState(purchaseCompleted = Consumable(Unit)))
    }

    override fun onCleared() = disposables.forEach(Disposable::dispose)
}
