package ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod

import androidx.datastore.core.h0
import androidx.lifecycle.ViewModel
import io.flutter.plugin.platform.f
import kotlinx.coroutines.j0
import ru.rustore.sdk.pay.internal.payment.method.domain.BankCardPaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsProductTypeMapper
import ru.rustore.sdk.pay.internal.presentation.analytics.PaymentMethodsAnalyticsParams
import ru.rustore.sdk.pay.internal.presentation.tariff.Tariff
import ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.MethodWithSelection
import ru.rustore.sdk.pay.internal.presentation.viewmodel.OptionsComponent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PaySheetComponent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PaymentComponent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.card.MultiCaseLambda
import ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.NewCardItem
import ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.PaymentMethodListItem
import ru.rustore.sdk.pay.model.AmountLabel
import ru.rustore.sdk.pay.model.ProductType
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.observable.ObservableMerge

/** What the payment method screen shows. */
internal sealed interface PaymentMethodsViewState

internal object PaymentMethodsIdle : PaymentMethodsViewState

internal object PaymentMethodsLoading : PaymentMethodsViewState

/** The rows, the chosen [method], the amount on the pay buttons and a subscription's first [tariff]. */
internal data class PaymentMethodsState(
    val items: List<PaymentMethodListItem>,
    val method: PaymentMethod,
    val amountLabel: AmountLabel,
    val tariff: Tariff? = null,
) : PaymentMethodsViewState

/**
 * The payment method screen of purchase [purchaseId]: a choice is kept for the pay sheet (j0 24), and
 * the pay buttons pay with the chosen method as the sheet's do. A failed load ends the purchase call
 * (MultiCaseLambda 3).
 */
internal class PaymentMethodViewModel(val purchaseId: PurchaseId, val component: OptionsComponent) : ViewModel() {
    private val purchase = component.results.purchase
    val analyticsParams = purchase?.let { PaymentMethodsAnalyticsParams(AnalyticsProductTypeMapper.map(it.productType), it.purchaseId, it.invoiceId) }
    private val useCase = component.paymentMethods
    val paymentMethods = f<PaymentMethodsViewState>(1, 0).apply { put(PaymentMethodsIdle) }
    private val calls = mutableListOf<ObservableMerge>()

    init {
        paymentMethods.put(PaymentMethodsLoading)
        val tariff = purchase?.takeIf { it.productType == ProductType.SUBSCRIPTION }
            ?.let { PaySheetComponent.get().tariffListMapper.mapTariffs(it.tariffs).firstOrNull() }
        calls += useCase.load(purchaseId).subscribeOn(Schedulers.io()).observeOn(Schedulers.main()).subscribe(MultiCaseLambda(3, this)) { info ->
            val items = info.methods.map { if (it == BankCardPaymentMethod) NewCardItem else MethodWithSelection(it, it == info.selected) }
            paymentMethods.put(PaymentMethodsState(items, info.selected, info.amountLabel, tariff))
        }
    }

    /** Marks [method] as the chosen one, here and for the pay sheet, and sends the pick's event. */
    fun selectPaymentMethod(method: PaymentMethod) {
        j0(1, this, PaymentMethodViewModel::class.java, "selectPaymentMethod", "selectPaymentMethod(Lru/rustore/sdk/pay/internal/payment/method/domain/PaymentMethod;)V", 0, 24)
            .invoke(method)
    }

    /** Pays with a new card: the card page of the payment made for it (h0 25). */
    fun purchaseWithNewCard() {
        val payments = PaymentComponent.get()
        val activePurchase = payments.activePurchaseUseCase.repository.dataSource.activePurchase
        calls += payments.cardPaymentInteractor.payWithNewCard(purchaseId).subscribeOn(Schedulers.io()).observeOn(Schedulers.main())
            .subscribe(MultiCaseLambda(3, this), h0(activePurchase, 25, this))
    }

    /** Pays with the chosen method: a new card, a saved card's page, the SBP banks or SberPay. */
    fun purchase() {
        val method = (paymentMethods.value as? PaymentMethodsState)?.method
        if (method == BankCardPaymentMethod) purchaseWithNewCard() else component.navigation.openPayment(method, purchaseId)
    }

    fun close() = component.back()

    override fun onCleared() = calls.forEach(ObservableMerge::dispose)
}
