/*
 * A ViewModelProvider factory that builds a screen's view model from the kind number given at
 * construction and ignores the requested class. Each branch fetches its component through get()
 * only when create runs.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.bank

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.rustore.sdk.pay.internal.presentation.viewmodel.OptionsComponent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PaymentComponent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod.PaymentMethodViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.ReceiptSendingViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.sberpay.SberPayViewModel
import ru.rustore.sdk.pay.model.PurchaseId

/** Makes the view model of purchase [purchaseId]'s screen [kind]: 0 the SBP banks, 2 payment methods, 3 receipt, 4 SberPay. */
internal class BankPurchaseViewModel(val purchaseId: PurchaseId, val kind: Int) : ViewModelProvider.Factory {
    /**
     * The result is cast to T unchecked, so a kind that doesn't match the requested class fails
     * only where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (kind) {
        // Kind 1 has no branch here and falls to IllegalArgumentException.
        0 -> BankAppsViewModel(purchaseId, PaymentComponent.get())
        2 -> PaymentMethodViewModel(purchaseId, OptionsComponent.get())
        3 -> ReceiptSendingViewModel(purchaseId, OptionsComponent.get())
        4 -> SberPayViewModel(purchaseId, PaymentComponent.get())
        else -> throw IllegalArgumentException("Unknown view model kind $kind")
    } as T
}
