/*
 * Runs the card payment page in a WebView for either card fragment. When each page starts, it
 * injects a script that relays window messages to the Android bridge and shows the fragment's
 * progress view. When the page finishes, it hides that view, but only if the web view is visible.
 * Main-frame load errors and intercepted URLs both go through the fragment view model's component,
 * which supplies the router, the purchase use cases and the URL handler's dependencies. A fresh
 * error screen or CardUrlHandler is built on each call, so the client keeps no state beyond the
 * web view and fragment it was given.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.card

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import ru.rustore.sdk.pay.internal.presentation.viewmodel.card.CardUrlHandler
import ru.rustore.sdk.pay.model.RuStorePaymentException

/** The card page's client; [mode] is the screen, 0 new card or 1 saved card, as the fragment's type also tells. */
internal class PaymentWebViewClient(
    private val webView: WebView,
    private val fragment: Fragment,
    @Suppress("UNUSED_PARAMETER") mode: Int,
) : WebViewClient() {

    override fun onPageStarted(
        view: WebView?,
        url: String?,
        favicon: Bitmap?
    ) {
        // The injected listener calls Android.postMessage, so messages reach the app only if a
        // JavaScript interface under that name is attached to this web view.
        super.onPageStarted(view, url, favicon)

        // Forwards messages posted to the parent window to the "Android" JavaScript interface
        webView.loadUrl(
            "javascript: window.parent.addEventListener('message',function(e){Android.postMessage(e.data)});"
        )

        (fragment as? PaymentWithNewCardFragment)?.progressIndicator?.let {
            // The let block yields Unit, so the saved-card branch runs only when the fragment is
            // not the new-card one or its progressIndicator is null.
            it.visibility = View.VISIBLE
        } ?: run {
            (fragment as? PaymentWithSavedCardFragment)?.progressContent?.let {
                it.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Progress is hidden only while the fragment's web view is visible, so a hidden web view
     * leaves the progress showing; the saved-card branch is reached under the same null rule as in
     * onPageStarted.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        (fragment as? PaymentWithNewCardFragment)?.webView?.let { webView ->
            if (webView.visibility == View.VISIBLE) {
                (fragment as? PaymentWithNewCardFragment)?.let { fragment ->
                    fragment.progressIndicator?.visibility = View.GONE
                }
            }
        } ?: run {
            (fragment as? PaymentWithSavedCardFragment)?.webView?.let { webView ->
                if (webView.visibility == View.VISIBLE) {
                    (fragment as? PaymentWithSavedCardFragment)?.let { fragment ->
                        fragment.progressContent?.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Only an explicit subframe flag returns early, so an error with a null request still ends the
     * payment.
     */
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        // Only the page itself failing ends the payment; a failed image or script of it does not.
        if (request?.isForMainFrame == false) return
        // The fragment must be one of the two card fragments, because any other type fails the
        // unguarded cast to PaymentWithSavedCardFragment.
        val component = (fragment as? PaymentWithNewCardFragment)?.viewModel?.component ?: run {
            (fragment as PaymentWithSavedCardFragment).viewModel.component
        }

        // For a null error both parts print as null, giving "Error description: null. Error code:
        // null".
        val errorMessage =
            "Error description: ${error?.description}. Error code: ${error?.errorCode}"

        val dependencies = component.cardUrlHandlerDependencies
        val activePurchase = dependencies.getActivePurchaseUseCase.repository.dataSource.activePurchase
        val navigator = dependencies.router
        // With an active purchase, the error screen carries the stored product purchase. Without
        // one, a RuStorePayInvalidActivePurchase is passed with the logger's tracer, and the
        // screen is shown with no purchase.
        if (activePurchase != null) {
            navigator.showResult(
                CardUrlHandler.errorScreen(
                    dependencies.getProductPurchaseUseCase.repository.storage.productPurchase,
                    errorMessage
                )
            )
        } else {
            val exception = RuStorePaymentException.RuStorePayInvalidActivePurchase("No active purchase found")
            ru.ok.tracer.lite.crash.report.a.a(dependencies.logger.tracer, exception)
            navigator.showResult(CardUrlHandler.errorScreen(null, errorMessage))
        }
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // requireNotNull throws IllegalArgumentException when the request or its URL is null.
        val url = requireNotNull(request?.url)

        val component = (fragment as? PaymentWithNewCardFragment)?.viewModel?.component ?: run {
            (fragment as PaymentWithSavedCardFragment).viewModel.component
        }

        // The handleUrl result is returned unchanged: false lets the WebView load the URL itself.
        val dependencies = component.cardUrlHandlerDependencies
        // A handled redirect is not loaded.
        return CardUrlHandler(
            dependencies.successUrlRepository,
            dependencies.failureUrlRepository,
            dependencies.getActivePurchaseUseCase,
            dependencies.getPurchaseApplicationUseCase,
            dependencies.getProductPurchaseUseCase,
            dependencies.rejectPurchaseUseCase,
            dependencies.router,
            dependencies.analytics,
            dependencies.postMessageFactory,
            dependencies.logger
        ).handleUrl(url.toString())
    }
}
