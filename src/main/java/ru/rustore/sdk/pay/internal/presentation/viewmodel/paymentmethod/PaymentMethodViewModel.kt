package ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod

import androidx.lifecycle.ViewModel
import io.flutter.plugin.platform.f
import ru.rustore.sdk.pay.internal.payment.method.domain.BankCardPaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod
import ru.rustore.sdk.pay.internal.presentation.analytics.PaymentMethodsAnalyticsParams
import ru.rustore.sdk.pay.internal.presentation.tariff.Tariff
import ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.MethodWithSelection
import ru.rustore.sdk.pay.internal.presentation.viewmodel.OptionsComponent
import ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.NewCardItem
import ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.PaymentMethodListItem
import ru.rustore.sdk.pay.model.AmountLabel
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.observable.ObservableMerge

/** What the payment method screen shows. */
internal sealed interface PaymentMethodsViewState

internal object PaymentMethodsIdle : PaymentMethodsViewState

internal object PaymentMethodsLoading : PaymentMethodsViewState

/** The rows, the chosen [method] and the amount on the pay buttons. */
internal data class PaymentMethodsState(
    val items: List<PaymentMethodListItem>,
    val method: PaymentMethod,
    val amountLabel: AmountLabel,
    val tariff: Tariff? = null,
) : PaymentMethodsViewState

/** The payment method screen of purchase [purchaseId]; a choice is kept for the pay sheet. */
internal class PaymentMethodViewModel(purchaseId: PurchaseId, val component: OptionsComponent) : ViewModel() {
    var analyticsParams: PaymentMethodsAnalyticsParams? = null
    private val useCase = component.paymentMethods
    val paymentMethods = f<PaymentMethodsViewState>(1, 0).apply { put(PaymentMethodsIdle) }
    private val call: ObservableMerge

    init {
        paymentMethods.put(PaymentMethodsLoading)
        call = useCase.load(purchaseId).subscribeOn(Schedulers.io()).observeOn(Schedulers.main()).subscribe({ close() }) { info ->
            val items = info.methods.map { if (it == BankCardPaymentMethod) NewCardItem else MethodWithSelection(it, it == info.selected) }
            paymentMethods.put(PaymentMethodsState(items, info.selected, info.amountLabel))
        }
    }

    /** Marks [method] as the chosen one, here and for the pay sheet. */
    fun selectPaymentMethod(method: PaymentMethod) {
        val state = paymentMethods.value as? PaymentMethodsState ?: return
        val items = state.items.map { if (it is MethodWithSelection) MethodWithSelection(it.method, it.method == method) else it }
        useCase.select(method)
        paymentMethods.put(state.copy(items = items, method = method))
    }

    /** Chooses a new card and goes to pay with it. */
    fun purchaseWithNewCard() {
        selectPaymentMethod(BankCardPaymentMethod)
        purchase()
    }

    /** Back to the pay sheet, whose pay button now pays with the chosen method. */
    fun purchase() = close()

    fun close() = component.back()

    override fun onCleared() = call.dispose()
}
