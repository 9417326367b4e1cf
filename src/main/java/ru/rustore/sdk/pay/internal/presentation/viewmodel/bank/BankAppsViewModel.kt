package ru.rustore.sdk.pay.internal.presentation.viewmodel.bank

import androidx.lifecycle.ViewModel
import ru.rustore.sdk.pay.internal.bank.domain.BankApp
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PaymentComponent
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.observable.BehaviorSubject
import ru.rustore.sdk.reactive.observable.Disposable

/** The bank list screen: loading (a list or a payment), or the SBP banks, of which there may be none. */
internal data class BankAppsState(val isLoading: Boolean, val banks: List<BankApp>)

/**
 * The SBP bank chooser of purchase [purchaseId]: lists the banks (drawn by L 23); choosing one makes
 * an SBP payment (j0 20) and opens its link in that bank's app, under the bank's scheme (h0 24).
 */
internal class BankAppsViewModel(val purchaseId: PurchaseId, val component: PaymentComponent) : ViewModel() {
    val bankAppsState = BehaviorSubject(BankAppsState(true, emptyList()))
    val disposables = mutableListOf<Disposable>(
        component.bankRepository.getBanks().subscribeOn(Schedulers.io()).observeOn(Schedulers.main())
            .subscribe(::handleError) { bankAppsState.update(BankAppsState(false, it)) },
    )

    /** j0 20's names: the state (stateHolder.d(state) sets it) and the SBP payments. */
    val stateHolder get() = bankAppsState
    val sbpPaymentInteractor get() = component.sbpPaymentInteractor

    /** Back to the pay sheet. */
    fun closeBankApps() = component.back()

    fun handleError(error: Throwable) = component.resultRouter.showError(component.results.purchase, error)

    override fun onCleared() = disposables.forEach(Disposable::dispose)

    companion object {
        /** h0 24's name: the purchase's type as the "rustore_payment" entry (b), when the sheet made one. */
        fun c(viewModel: BankAppsViewModel) = viewModel.component.results.purchase?.productType?.let(ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsProductTypeMapper::map)
    }
}

/** j0 20's names: the bank list view model, its loading state and its error callback (kind 2: handleError). */
internal typealias BankViewModel = BankAppsViewModel

internal val BankLoadingState = BankAppsState(true, emptyList())

internal class BankViewModelCallback(private val viewModel: BankAppsViewModel, @Suppress("UNUSED_PARAMETER") kind: Int) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = viewModel.handleError(error)
}
