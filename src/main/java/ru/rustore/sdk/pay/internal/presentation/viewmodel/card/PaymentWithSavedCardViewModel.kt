package ru.rustore.sdk.pay.internal.presentation.viewmodel.card

import ru.n3studio.words.R
import ru.rustore.sdk.pay.internal.payment.domain.PaymentWithSavedCard
import ru.rustore.sdk.pay.internal.purchase.result.domain.ProductPurchasedResult
import ru.rustore.sdk.pay.model.ProductType
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.observable.BehaviorSubject

/** The saved card screen: the product, and the bank's confirmation page once the payment has one. */
internal data class SavedCardState(val productTitle: String, val productSubtitle: String, val userName: String?, val redirectUrl: String?)

/** The saved card screen: pays the pay sheet's purchase with a saved card (the fragment starts it). */
internal class PaymentWithSavedCardViewModel : CardViewModel() {
    val out = BehaviorSubject(
        component.getProductPurchaseUseCase.purchase.let { purchase ->
            val context = component.context
            SavedCardState(
                purchase?.product?.title?.value.orEmpty(),
                context.getString(
                    if (purchase?.productType == ProductType.SUBSCRIPTION) R.string.sdk_pay_subscription_purchase_subtitle
                    else R.string.sdk_pay_product_purchase_subtitle,
                ),
                null,
                null,
            )
        },
    )

    /** The payment is made (on any thread): its confirmation page shows, or, needing none, it is paid. */
    fun onPaymentCreated(payment: PaymentWithSavedCard, result: ProductPurchasedResult) = Schedulers.main().execute {
        val url = payment.paymentUrl
        if (url == null) component.cardUrlHandlerDependencies.router.showResult(result) else out.update(out.value.copy(redirectUrl = url.value))
    }
}
