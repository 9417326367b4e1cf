package ru.rustore.sdk.pay.internal.presentation.viewmodel.externalpayment

import androidx.lifecycle.ViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PaymentComponent
import ru.rustore.sdk.pay.internal.purchase.domain.PurchaseCompleted
import ru.rustore.sdk.pay.internal.purchase.domain.PurchaseRejected
import ru.rustore.sdk.pay.internal.purchase.domain.PurchaseStatus
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase
import ru.rustore.sdk.pay.internal.purchase.result.domain.ProductPurchasedResult
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.reactive.observable.BehaviorSubject
import ru.rustore.sdk.reactive.observable.Disposable

/** The external payment screen's content: the pay sheet's purchase, when there is one. */
internal data class ExternalPaymentContent(val productPurchase: ProductPurchase?)

/**
 * The wait for the payment of [purchaseId] in a bank's or SberPay's app: while the screen is shown
 * it checks the purchase's status ([resultCheckDisposable]), and its end ends the purchase call.
 */
internal class ExternalPaymentViewModel(val purchaseId: PurchaseId, val component: PaymentComponent) : ViewModel() {
    val state = BehaviorSubject(ExternalPaymentContent(component.results.purchase))
    var resultCheckDisposable: Disposable? = null

    /** Paid: the purchase result screen; rejected: the error. */
    fun handlePurchasePaymentResult(status: PurchaseStatus) = when (status) {
        PurchaseCompleted -> state.value.productPurchase?.let { component.resultRouter.showResult(ProductPurchasedResult(it)) }
            ?: handlePurchaseCheckingError(RuStorePaymentException.RuStorePayInvalidActivePurchase())
        PurchaseRejected -> handlePurchaseCheckingError(RuStorePaymentException.RuStorePaymentCommonException("External payment was rejected"))
    }

    fun handlePurchaseCheckingError(error: Throwable) = component.resultRouter.showError(state.value.productPurchase, error)

    override fun onCleared() {
        resultCheckDisposable?.dispose()
    }
}
