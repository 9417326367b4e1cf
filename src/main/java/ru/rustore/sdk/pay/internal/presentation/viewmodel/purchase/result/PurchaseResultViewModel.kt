package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result

import androidx.lifecycle.ViewModel
import okhttp3.internal.platform.PlatformHelpers
import ru.rustore.sdk.pay.internal.network.connection.ExitTimeoutHandler
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsProductTypeMapper
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PaymentComponent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.success.EmptyCallback
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase
import ru.rustore.sdk.pay.internal.purchase.result.domain.ProductPurchaseFailedResult
import ru.rustore.sdk.pay.internal.purchase.result.domain.ProductPurchasedResult
import ru.rustore.sdk.pay.internal.purchase.result.domain.PurchaseResult
import ru.rustore.sdk.pay.internal.user.domain.UserInfo
import ru.rustore.sdk.reactive.core.DefaultCallback
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.observable.BehaviorSubject
import ru.rustore.sdk.reactive.observable.Disposable
import ru.rustore.sdk.reactive.single.SingleCreator

/**
 * The purchase result screen's: ends the purchase call with [result] once shown and gives L 26 its
 * [state], with the store app's user once known; a paid purchase's screen closes the pay sheet by
 * itself after [EXIT_TIMEOUT_MS] (ExitTimeoutHandler), unless [exitTimer] is disposed first.
 */
internal class PurchaseResultViewModel(val result: PurchaseResult, private val component: PaymentComponent) : ViewModel() {
    /** The purchase the screen shows: the paid one, else the pay sheet's. */
    val purchase: ProductPurchase? = (result as? ProductPurchasedResult)?.purchase ?: component.results.purchase
    val state = BehaviorSubject(viewState(null))
    private val user = component.user.subscribeOn(Schedulers.io()).observeOn(Schedulers.main()).subscribe { state.update(viewState(it)) }
    val exitTimer: Disposable? = (result as? ProductPurchasedResult)?.purchase?.let { paid ->
        ru.rustore.sdk.review.a.K(
            ru.rustore.sdk.install.identifier.internal.di.a.x(
                _COROUTINE.a.A(PlatformHelpers.delay(SingleCreator(EmptyCallback), EXIT_TIMEOUT_MS), Schedulers.io()),
                Schedulers.main(),
            ),
            DefaultCallback,
            ExitTimeoutHandler(this, AnalyticsProductTypeMapper.map(paid.productType), paid.invoiceId, paid.purchaseId),
        )
    }

    init {
        component.results.publish(result)
    }

    /** The product paid or failed with its detail, else the failure's cause alone; the marker shows in test mode. */
    private fun viewState(user: UserInfo?): PurchaseResultViewState = when (result) {
        is ProductPurchasedResult -> ProductPaidState(result.purchase, result.purchase.isConsumable, true, user)
        is ru.rustore.sdk.pay.internal.purchase.result.domain.ApplicationPurchasedResult -> ApplicationPaidState(result.purchase, true)
        else -> (result as ProductPurchaseFailedResult).let { if (purchase != null) ProductFailedState(it, it.isConsumable == true, true, user) else ProductErrorState(it.cause, false, user) }
    }

    fun close() = component.close()

    override fun onCleared() {
        user.dispose()
        exitTimer?.dispose()
    }

    companion object {
        const val EXIT_TIMEOUT_MS = 3000L
    }
}
