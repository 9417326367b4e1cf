/*
 * Hosts the saved-card payment. It binds the product, user and web views, and it subscribes to the
 * view model's output only if that output already holds content. The payment takes the card
 * binding key from the arguments and needs both an active purchase and a product purchase. It then
 * builds a CARD_BINDING request, sends it, maps the reply to a saved-card payment and validates it
 * on the io scheduler. A missing input goes to the view model's handleError instead. Request
 * errors go to SavedCardPaymentErrorHandler and a created payment goes to onPaymentCreated, and
 * the subscription is kept in the view model's disposables.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.card

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ru.n3studio.words.R
import ru.rustore.sdk.pay.internal.payment.data.PaymentDto
import ru.rustore.sdk.pay.internal.payment.data.PaymentLocalSource
import ru.rustore.sdk.pay.internal.payment.domain.PaymentWithSavedCard
import ru.rustore.sdk.pay.internal.payment.method.card.domain.SavedCardPaymentValidator
import ru.rustore.sdk.pay.internal.presentation.viewmodel.card.PaymentWithSavedCardViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.card.SavedCardPaymentErrorHandler
import ru.rustore.sdk.pay.internal.presentation.viewmodel.card.SavedCardContent
import ru.rustore.sdk.pay.internal.purchase.active.domain.SavedCardActivePurchase
import ru.rustore.sdk.pay.internal.purchase.result.domain.ProductPurchasedResult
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

    /**
     * The suppressed unchecked cast is the one that types the mapping step as (PaymentDto) ->
     * PaymentWithSavedCard.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        productImage = view.findViewById(R.id.product_image)
        productTitle = view.findViewById(R.id.product_title)
        productSubtitle = view.findViewById(R.id.product_subtitle)
        webView = view.findViewById(R.id.payment_web_view)
        progressContent = view.findViewById(R.id.progress_content)
        userInfo = view.findViewById(R.id.user_info)
        // Name and avatar are looked up inside userInfo, so both stay null if that row is missing.
        userName = userInfo?.findViewById(R.id.user_name)
        userAvatar = userInfo?.findViewById(R.id.user_avatar)

        // h0 22 draws the page: the product, the user row and, once the payment has one, the bank's page.
        // Without the pay sheet's purchase (SavedCardLoading) there is nothing to draw: the payment below ends with its error.
        if (viewModel.out.value is SavedCardContent) {
            // If output is not content at this moment, no subscription is made for this view.
            disposable = androidx.appcompat.app.a.t(viewModel.out).subscribe(onNext = androidx.datastore.core.h0(this, 22, savedInstanceState))
        }

        // requireArguments throws when the fragment has no arguments, and getString returns null
        // for an absent key.
        val cardBindingKey = requireArguments().getString("cardBindingKey")
        // Inside run, this is the view model, so disposables, component, handleError and
        // onPaymentCreated are its members, and return leaves onViewCreated.
        viewModel.run {
            // The payment is made once; a new view of the same screen shows the one under way.
            if (disposables.isNotEmpty()) return
            // A null, empty or whitespace-only key fails with InvalidCardBindingIdException before
            // any request is built.
            if (cardBindingKey.isNullOrBlank()) {
                val error = RuStorePaymentException.InvalidCardBindingIdException()

                handleError(error)

            } else {
                // If either the data source's active purchase or the use case's product purchase
                // is null, the payment ends in RuStorePayInvalidActivePurchase.
                val activePurchase = component.getActivePurchaseUseCase.repository.dataSource.activePurchase
                if (activePurchase != null) {
                    val productPurchase = component.getProductPurchaseUseCase.purchase
                    if (productPurchase == null) {
                        handleError(RuStorePaymentException.RuStorePayInvalidActivePurchase())
                    } else {
                        val purchaseResult = ProductPurchasedResult(productPurchase)
                        val purchaseId = productPurchase.purchaseId
                        val paySavedCardUseCase = component.paySavedCardUseCase
                        // The shared active purchase is set to SavedCardActivePurchase before the
                        // request starts, so every later reader of that data source sees it.
                        paySavedCardUseCase.activePurchaseDataSource.activePurchase = SavedCardActivePurchase
                        // These redirect targets are fixed here, not read from the success and
                        // failure URL repositories the page's client uses.
                        val successUrl = Url("https://api.rustore.ru/payment/redirect/success")
                        val failureUrl = Url("https://api.rustore.ru/payment/redirect/fail")
                        // The theme is read once, when the payment starts.
                        val theme = paySavedCardUseCase.themeRepository.store.current.get()
                        val paymentRepository = paySavedCardUseCase.paymentRepository
                        val paymentDataSource = paymentRepository.dataSource
                        val requestFactory = paymentDataSource.requestFactory
                        // The steps run in order: build the request, send it on the connection,
                        // read the PaymentDto, map it with mapToPaymentWithSavedCard, then check
                        // it with SavedCardPaymentValidator against purchaseId. The work is
                        // subscribed on Schedulers.io.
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
                            .map(kotlinx.coroutines.j0(1, paymentRepository.mapper, PaymentLocalSource::class.java, "mapToPaymentWithSavedCard", "mapToPaymentWithSavedCard(Lru/rustore/sdk/pay/internal/payment/data/PaymentDto;)Lru/rustore/sdk/pay/internal/payment/domain/Payment\$SavedCard;", 0, 15) as (PaymentDto) -> PaymentWithSavedCard)
                            .map(SavedCardPaymentValidator(purchaseId, paySavedCardUseCase))
                            .subscribeOn(Schedulers.io())
                            .subscribe(SavedCardPaymentErrorHandler(this)) { payment ->
                                onPaymentCreated(payment, purchaseResult)
                            }
                        // This add is the only place in this method that fills disposables, which
                        // the early return above checks.
                        disposables.add(subscription)
                    }
                } else {
                    handleError(RuStorePaymentException.RuStorePayInvalidActivePurchase())
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the output subscription ends with the view; the payment subscription stays in the
        // view model's disposables.
        disposable?.dispose()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        val bundle = Bundle()

        // This class never reads "webViewState" back itself; savedInstanceState is only passed on
        // to the output callback.
        webView?.saveState(bundle)
        outState.putBundle("webViewState", bundle)
    }
}
