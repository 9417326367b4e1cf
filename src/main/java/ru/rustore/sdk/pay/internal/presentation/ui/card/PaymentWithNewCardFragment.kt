/*
 * Hosts the new-card payment page. Once the view exists, it looks up the web view and progress
 * indicator and subscribes to the view model's output for as long as that view lives. Both views
 * are public so the page's client can switch the progress on and off, and the web view's state
 * goes into the outgoing bundle under "webViewState".
 */
package ru.rustore.sdk.pay.internal.presentation.ui.card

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

        // h0 21 draws the page: the card form once shown, the progress while it loads.
        disposable = androidx.appcompat.app.a.t(viewModel.out).subscribe(onNext = androidx.datastore.core.h0(this, 21, savedInstanceState))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A new subscription is made in every onViewCreated, so ending it here ties it to the
        // view's lifetime.
        disposable?.dispose()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val bundle = Bundle()

        webView?.saveState(bundle)
        outState.putBundle("webViewState", bundle)
    }
}
