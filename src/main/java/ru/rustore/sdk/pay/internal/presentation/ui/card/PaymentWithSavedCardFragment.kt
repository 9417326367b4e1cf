package ru.rustore.sdk.pay.internal.presentation.ui.card

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ru.n3studio.words.R
import ru.rustore.sdk.pay.internal.payment.method.card.domain.SavedCardPaymentMapper
import ru.rustore.sdk.pay.internal.presentation.viewmodel.card.PaymentWithSavedCardViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.card.SavedCardPaymentErrorHandler
import ru.rustore.sdk.pay.internal.purchase.active.domain.SavedCardActivePurchase
import ru.rustore.sdk.pay.internal.purchase.result.domain.ProductPurchaseResult
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.pay.model.Url
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.observable.ObservableMerge
import ru.rustore.sdk.reactive.observable.subscribe

internal class PaymentWithSavedCardFragment : Fragment(R.layout.sdk_pay_purchase_with_saved_card_fragment) {

    val viewModel: PaymentWithSavedCardViewModel by viewModels()
    private var disposable: ObservableMerge? = null

    var productImage: ImageView? = null
    var productTitle: TextView? = null
    var productSubtitle: TextView? = null
    var userAvatar: ImageView? = null
    var userName: TextView? = null
    var userInfo: LinearLayout? = null
    var webView: WebView? = null
    var progressContent: View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        productImage = view.findViewById(R.id.product_image)
        productTitle = view.findViewById(R.id.product_title)
        productSubtitle = view.findViewById(R.id.product_subtitle)
        webView = view.findViewById(R.id.payment_web_view)
        progressContent = view.findViewById(R.id.progress_content)
        userInfo = view.findViewById(R.id.user_info)
        userName = userInfo?.findViewById(R.id.user_name)
        userAvatar = userInfo?.findViewById(R.id.user_avatar)

        disposable = viewModel.out
            .asObservable()
            .subscribe(
                onNext = { state ->
                    productTitle?.text = state.productTitle
                    productSubtitle?.text = state.productSubtitle

                    state.userName?.let { name ->
                        userInfo?.isVisible = true
                        userName?.text = name
                    }

                    runUrlHandler(state.redirectUrl, savedInstanceState)
                }
            )

        val cardBindingKey = requireArguments().getString("cardBindingKey")
        viewModel.run {
            if (cardBindingKey.isNullOrBlank()) {
                val error = RuStorePaymentException.InvalidCardBindingIdException()

                handleError(error)

            } else {
                val activePurchase = component.getActivePurchaseUseCase.repository.dataSource.activePurchase
                if (activePurchase != null) {
                    val productPurchase = component.getProductPurchaseUseCase.repository.dataSource.productPurchase
                    if (productPurchase != null) {
                        val purchaseResult = ProductPurchaseResult(productPurchase)
                        val purchaseId = productPurchase.purchaseId
                        val paySavedCardUseCase = component.paySavedCardUseCase
                        paySavedCardUseCase.activePurchaseDataSource.activePurchase = SavedCardActivePurchase
                        val successUrl = Url("https://api.rustore.ru/payment/redirect/success")
                        val failureUrl = Url("https://api.rustore.ru/payment/redirect/fail")
                        val theme = paySavedCardUseCase.themeRepository.dataSource.currentTheme.get()
                        val paymentRepository = paySavedCardUseCase.paymentRepository
                        val paymentDataSource = paymentRepository.dataSource
                        val requestFactory = paymentDataSource.requestFactory
                        val subscription = requestFactory
                            .buildPaymentRequest(
                                successUrl = successUrl,
                                failureUrl = failureUrl,
                                cardBindingId = cardBindingKey,
                                theme = theme,
                                paymentType = "CARD_BINDING",
                                purchaseId = purchaseId
                            )
                            .flatMap(requestFactory.connection::createRequest)
                            .map(paymentDataSource::getPaymentDto)
                            .map(paymentRepository.mapper::mapToPaymentWithSavedCard)
                            .map(SavedCardPaymentMapper(purchaseId, paySavedCardUseCase))
                            .subscribeOn(Schedulers.io())
                            .subscribe(SavedCardPaymentErrorHandler(this)) { payment ->
                                onPaymentCreated(payment, purchaseId, purchaseResult)
                            }
                        disposables.add(subscription)
                    }
                } else {
                    handleError(RuStorePaymentException.RuStorePayInvalidActivePurchase())
                }
            }
        }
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

        webView?.webViewClient =
            PaymentWebViewClient(webView!!, this@PaymentWithSavedCardFragment)
        if (savedInstanceState == null) {
            webView?.loadUrl(redirectUrl)
        } else {
            val savedState = savedInstanceState.getBundle("webViewState")
            savedState?.let { webView?.restoreState(it) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        val bundle = Bundle()

        webView?.saveState(bundle)
        outState.putBundle("webViewState", bundle)
    }
}
