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
import ru.rustore.sdk.pay.internal.purchase.application.domain.ApplicationPurchaseUseCase
import ru.rustore.sdk.pay.internal.purchase.data.PurchaseStatusMapper
import ru.rustore.sdk.pay.internal.purchase.domain.PurchaseStatusHandler
import ru.rustore.sdk.pay.internal.purchase.subscription.data.SubscriptionRepository
import ru.rustore.sdk.pay.internal.purchase.result.data.PurchaseResultRepository
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchaseInteractor
import ru.rustore.sdk.pay.internal.user.domain.UserInfo
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.pay.model.Url
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.SingleEmitter
import ru.rustore.sdk.reactive.single.SingleOperator
import ru.rustore.sdk.user.profile.model.UserProfile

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
    val applicationPurchaseUseCase: ApplicationPurchaseUseCase,
    val results: PurchaseResultRepository,
    val productPurchaseInteractor: ProductPurchaseInteractor,
    val cardPaymentInteractor: CardPaymentInteractor,
    val sbpPaymentInteractor: SbpPaymentInteractor,
    val sberPayInteractor: SberPayInteractor,
    val resultRouter: ResultRouter,
    val back: () -> Unit,
    val close: () -> Unit,
) {
    val purchaseInteractor get() = PurchaseStatusHandler(requestFactory, PurchaseStatusMapper(SubscriptionRepository(), logger))

    /** The user row: the store app's signed-in user (h0 28 reads its profile), else null. */
    @Suppress("UNCHECKED_CAST")
    val user: Single<UserInfo?> get() = SingleOperator<UserInfo?>(
        Single.create(androidx.datastore.core.h0(androidx.emoji2.text.AppContextHolder(context, false), 28, context.packageName) as (SingleEmitter<Any?>) -> Unit)
            .map { (it as UserProfile).let { profile -> profile.name?.let { name -> UserInfo(name, profile.avatarUrl?.let(::Url)) } } },
        { _: Throwable -> null }, 2,
    )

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
