package ru.rustore.sdk.pay.internal.presentation.viewmodel.sberpay

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import ru.rustore.sdk.pay.internal.payment.domain.PaymentWithSberPay
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PaymentComponent
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase
import ru.rustore.sdk.pay.internal.user.domain.UserInfo
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.observable.BehaviorSubject
import ru.rustore.sdk.reactive.observable.ObservableMerge

/** The SberPay screen's purchase, shown while its payment is made, and the store app's user. */
internal data class SberPayViewState(val purchase: ProductPurchase?, val userInfo: UserInfo? = null)

/**
 * The SberPay payment of purchase [purchaseId]: makes it, opens its link in the SberPay app
 * ([SBER_PACKAGE]) and waits there for the payment; a failure ends the purchase call.
 */
internal class SberPayViewModel(val purchaseId: PurchaseId, private val component: PaymentComponent) : ViewModel() {
    val state = BehaviorSubject(SberPayViewState(component.results.purchase))
    private val call: ObservableMerge = component.sberPayInteractor.pay(purchaseId).subscribeOn(Schedulers.io()).observeOn(Schedulers.main())
        .subscribe(::handleError) { openSberPay(it) }
    private val user: ObservableMerge = component.user.subscribeOn(Schedulers.io()).observeOn(Schedulers.main())
        .subscribe { state.update(state.value.copy(userInfo = it)) }

    private fun openSberPay(payment: PaymentWithSberPay) = try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(payment.paymentUrl.value)).setPackage(SBER_PACKAGE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        component.context.startActivity(intent)
        component.resultRouter.showExternalPayment(purchaseId)
    } catch (e: ActivityNotFoundException) {
        handleError(e)
    }

    private fun handleError(error: Throwable) = component.resultRouter.showError(state.value.purchase, error)

    override fun onCleared() {
        call.dispose()
        user.dispose()
    }

    companion object {
        const val SBER_PACKAGE = "ru.sberbankmobile"
    }
}
