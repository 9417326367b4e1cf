/*
 * Hosts a WebView for an authentication page whose Url comes from the authUrl argument. Each state
 * emitted by the view model goes to renderState. renderState passes the WebView and the saved
 * bundle back to the view model, and on purchaseCompleted or close it either finishes the activity
 * or pops the parent's child back stack. onSaveInstanceState stores the WebView's state under
 * webViewState.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.webauth

import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ru.n3studio.words.R
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result.PurchaseResultState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.webauth.WebAuthViewModel
import ru.rustore.sdk.pay.model.Url
import ru.rustore.sdk.reactive.observable.ObservableMerge
import ru.rustore.sdk.reactive.observable.Observables

internal class WebAuthFragment : Fragment(R.layout.sdk_pay_web_auth_fragment) {

    val viewModel: WebAuthViewModel by viewModels(
        factoryProducer = {
            val bundle = requireArguments()
            // The typed getSerializable overload exists only from API 33
            val authUrl = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getSerializable("authUrl", Url::class.java)
            } else {
                bundle.getSerializable("authUrl") as? Url
            }
            PurchaseResultState(
                2,
                requireNotNull(authUrl),
            )
        },
    )
    var webView: WebView? = null
    private var subscription: ObservableMerge? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        webView = view.findViewById(R.id.auth_web_view)
        // The lambda captures savedInstanceState, so every emission reuses the bundle from this
        // particular onViewCreated call.
        subscription = Observables.subscribe(
            androidx.appcompat.app.a.t(viewModel.state),
            null,
            { renderState(it, savedInstanceState) },
            3,
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subscription?.dispose()
    }

    private fun renderState(state: WebAuthState, savedInstanceState: Bundle?) = with(state) {
        // This runs for every rendered state, not only the first, so initWebView is called again
        // on each emission while the view exists.
        webView?.let { viewModel.initWebView(it, savedInstanceState) }
        purchaseCompleted?.consume { requireActivity().finish() }
        // requireParentFragment throws if this fragment is not nested in another fragment.
        close?.consume { requireParentFragment().childFragmentManager.popBackStack() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val viewState = Bundle()
        webView?.saveState(viewState)
        // When webView is null, an empty bundle is still stored under webViewState.
        outState.putBundle("webViewState", viewState)
    }
}
