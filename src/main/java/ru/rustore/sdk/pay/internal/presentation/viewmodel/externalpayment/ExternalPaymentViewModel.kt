package ru.rustore.sdk.pay.internal.presentation.viewmodel.externalpayment

import androidx.lifecycle.ViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PaymentComponent
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase
import ru.rustore.sdk.pay.internal.user.domain.UserInfo
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.observable.BehaviorSubject
import ru.rustore.sdk.reactive.observable.Disposable

/** The external payment screen's content: the pay sheet's purchase, when there is one, and the store app's user. */
internal data class ExternalPaymentContent(val productPurchase: ProductPurchase?, val userInfo: UserInfo? = null)

/**
 * The wait for the payment of [purchaseId] in a bank's or SberPay's app: while the screen is shown
 * it checks the purchase's status ([resultCheckDisposable]); j0 28 / 29 end the purchase call with its outcome.
 */
internal class ExternalPaymentViewModel(val purchaseId: PurchaseId, val component: PaymentComponent) : ViewModel() {
    val state = BehaviorSubject(ExternalPaymentContent(component.results.purchase))
    var resultCheckDisposable: Disposable? = null
    private val user = component.user.subscribeOn(Schedulers.io()).observeOn(Schedulers.main())
        .subscribe { state.update(state.value.copy(userInfo = it)) }

    fun handlePurchaseCheckingError(error: Throwable) = component.resultRouter.showError(state.value.productPurchase, error)

    override fun onCleared() {
        resultCheckDisposable?.dispose()
        user.dispose()
    }
}
