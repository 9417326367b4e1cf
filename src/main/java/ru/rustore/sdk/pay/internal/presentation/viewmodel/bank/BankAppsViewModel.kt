package ru.rustore.sdk.pay.internal.presentation.viewmodel.bank

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.lifecycle.ViewModel
import ru.rustore.sdk.pay.internal.bank.domain.BankApp
import ru.rustore.sdk.pay.internal.payment.domain.PaymentWithSbp
import ru.rustore.sdk.pay.internal.presentation.model.a
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PaymentComponent
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.observable.BehaviorSubject
import ru.rustore.sdk.reactive.observable.Disposable

/** The bank list screen: loading (a list or a payment), or the SBP banks, of which there may be none. */
internal data class BankAppsState(val isLoading: Boolean, val banks: List<BankApp>) {
    val isEmpty get() = banks.isEmpty()
}

/**
 * The SBP bank chooser of purchase [purchaseId]: lists the banks; choosing one makes an SBP payment
 * and opens its link in that bank's app, under the bank's scheme, then waits for the payment.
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

    fun launchBankApp(bank: BankApp) {
        bankAppsState.update(bankAppsState.value.copy(isLoading = true))
        disposables += component.sbpPaymentInteractor.pay(purchaseId).subscribeOn(Schedulers.io()).observeOn(Schedulers.main())
            .subscribe(::handleError) { openBankApp(bank, it) }
    }

    /** Opens [payment]'s link in [bank]'s app and waits there for the payment; with no app for the bank's scheme, ends with the error. */
    private fun openBankApp(bank: BankApp, payment: PaymentWithSbp) {
        val context = component.context
        val uri = Uri.parse(payment.paymentUrl.value).buildUpon().scheme(bank.scheme).build()
        val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
            return handleError(a(bank.info.name, bank.scheme))
        }
        try {
            component.resultRouter.showExternalPayment(purchaseId)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            handleError(a(bank.info.name, bank.scheme))
        }
    }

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
