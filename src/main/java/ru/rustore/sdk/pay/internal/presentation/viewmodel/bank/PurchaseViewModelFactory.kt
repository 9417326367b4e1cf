package ru.rustore.sdk.pay.internal.presentation.viewmodel.bank

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PaymentComponent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.externalpayment.ExternalPaymentViewModel
import ru.rustore.sdk.pay.model.PurchaseId

/** Makes the view model of purchase [purchaseId]'s screen [kind]: 1, the only one, the external payment's. */
internal class PurchaseViewModelFactory(val purchaseId: PurchaseId, @Suppress("UNUSED_PARAMETER") kind: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) = ExternalPaymentViewModel(purchaseId, PaymentComponent.get()) as T
}
