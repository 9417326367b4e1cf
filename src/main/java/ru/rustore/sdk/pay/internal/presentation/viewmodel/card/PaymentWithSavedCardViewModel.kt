package ru.rustore.sdk.pay.internal.presentation.viewmodel.card

import ru.rustore.sdk.pay.internal.payment.domain.PaymentWithSavedCard
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PaymentComponent
import ru.rustore.sdk.pay.internal.purchase.result.domain.ProductPurchasedResult
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.observable.BehaviorSubject

/**
 * The saved card screen: pays the pay sheet's purchase with a saved card (the fragment starts it).
 * Its state for h0 22 is the purchase with the store app's user, and the bank's page once the payment has one.
 */
internal class PaymentWithSavedCardViewModel : CardViewModel() {
    val out = BehaviorSubject<SavedCardState>(component.getProductPurchaseUseCase.purchase?.let { SavedCardContent(null, it, null) } ?: SavedCardLoading)
    private val user = PaymentComponent.get().user.subscribeOn(Schedulers.io()).observeOn(Schedulers.main())
        .subscribe { user -> (out.value as? SavedCardContent)?.let { out.update(SavedCardContent(it.a, it.b, user)) } }

    override fun onCleared() {
        user.dispose()
        super.onCleared()
    }

    /** The payment is made (on any thread): its confirmation page shows, or, needing none, it is paid. */
    fun onPaymentCreated(payment: PaymentWithSavedCard, result: ProductPurchasedResult) = Schedulers.main().execute {
        val url = payment.paymentUrl
        if (url == null) component.cardUrlHandlerDependencies.router.showResult(result) else (out.value as? SavedCardContent)?.let { out.update(SavedCardContent(url, it.b, it.c)) }
    }
}
