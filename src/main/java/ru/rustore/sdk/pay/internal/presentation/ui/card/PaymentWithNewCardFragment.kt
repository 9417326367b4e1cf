package ru.rustore.sdk.pay.internal.presentation.ui.card

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ru.n3studio.words.R
import ru.rustore.sdk.pay.internal.presentation.viewmodel.card.PaymentWithNewCardViewModel
import ru.rustore.sdk.reactive.observable.ObservableMerge
import ru.rustore.sdk.reactive.observable.subscribe

internal class PaymentWithNewCardFragment : Fragment(R.layout.sdk_pay_purchase_with_new_card_fragment) {

    var webView: WebView? = null
    var progressIndicator: View? = null

    val viewModel: PaymentWithNewCardViewModel by viewModels()

    private var disposable: ObservableMerge? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        webView = view.findViewById<WebView>(R.id.payment_web_view)
        progressIndicator = view.findViewById(R.id.progress_indicator)

        disposable = androidx.appcompat.app.a.t(viewModel.out)
            .subscribe(
                onNext = { state ->
                    runUrlHandler(state.redirectUrl, savedInstanceState)
                }
            )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun runUrlHandler(redirectUrl: String, savedInstanceState: Bundle?) {
        webView?.settings?.apply {
            @Suppress("DEPRECATION")
            databaseEnabled = true
            domStorageEnabled = true
            javaScriptEnabled = true
        }

        webView?.addJavascriptInterface(
            WebMessageBridge { viewModel.onPostMessage(it) },
            "Android"
        )

        webView?.setOnTouchListener(b(0))
        webView?.webViewClient =
            PaymentWebViewClient(webView!!, this@PaymentWithNewCardFragment, 0)
        if (savedInstanceState == null) {
            webView?.loadUrl(redirectUrl)
        } else {
            val savedState = savedInstanceState.getBundle("webViewState")
            savedState?.let { webView?.restoreState(it) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val bundle = Bundle()

        webView?.saveState(bundle)
        outState.putBundle("webViewState", bundle)
    }
}
