package ru.rustore.sdk.pay.internal.presentation.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.rustore.sdk.pay.internal.bank.data.BankRepository
import ru.rustore.sdk.pay.internal.logging.Logger
import ru.rustore.sdk.pay.internal.network.connection.RequestFactory
import ru.rustore.sdk.pay.internal.payment.method.card.domain.CardPaymentInteractor
import ru.rustore.sdk.pay.internal.payment.method.sberpay.domain.SberPayInteractor
import ru.rustore.sdk.pay.internal.payment.method.sbp.domain.SbpPaymentInteractor
import ru.rustore.sdk.pay.internal.presentation.navigation.router.ResultRouter
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseUseCase
import ru.rustore.sdk.pay.internal.purchase.data.PurchaseStatusMapper
import ru.rustore.sdk.pay.internal.purchase.domain.PurchaseStatusHandler
import ru.rustore.sdk.pay.internal.purchase.subscription.data.SubscriptionRepository
import ru.rustore.sdk.pay.internal.purchase.result.data.PurchaseResultRepository
import ru.rustore.sdk.pay.model.RuStorePaymentException

/**
 * What the payment screens (card, SBP, SberPay, external payment, result) use: the calls, the pay
 * sheet's purchase and where its result goes, the way on ([resultRouter], [back] to the pay sheet,
 * [close] the sheet) and [context] to open other apps.
 */
internal class PaymentComponent(
    val context: Context,
    val logger: Logger,
    val requestFactory: RequestFactory,
    val bankRepository: BankRepository,
    val activePurchaseUseCase: ActivePurchaseUseCase,
    val results: PurchaseResultRepository,
    val cardPaymentInteractor: CardPaymentInteractor,
    val sbpPaymentInteractor: SbpPaymentInteractor,
    val sberPayInteractor: SberPayInteractor,
    val resultRouter: ResultRouter,
    val back: () -> Unit,
    val close: () -> Unit,
) {
    val purchaseInteractor get() = PurchaseStatusHandler(requestFactory, PurchaseStatusMapper(SubscriptionRepository(), logger))

    /** The payment screens' events' parameters and sender, set by the builder. */
    lateinit var analytics: ru.rustore.sdk.pay.internal.presentation.analytics.PaymentAnalyticsDependencies

    companion object {
        var provider: () -> PaymentComponent = {
            throw RuStorePaymentException.RuStorePayClientNotCreated("To get an instance of the RuStorePayClient, you must first initialize it")
        }

        fun get() = provider()
    }
}

/** A factory of the one view model [create] makes. */
internal fun viewModelFactory(create: () -> ViewModel) = object : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) = create() as T
}
