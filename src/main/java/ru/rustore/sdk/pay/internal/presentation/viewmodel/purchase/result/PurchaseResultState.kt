package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.success.ReceiptSuccessViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.webauth.WebAuthViewModel
import ru.rustore.sdk.pay.model.Url

/** Makes the view model of a screen that takes one argument; [kind] 1 is the receipt-sent screen's, of its e-mail, 2 the sign-in's, of its auth Url. */
internal class PurchaseResultState(private val kind: Int, private val argument: Any) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (kind) {
        1 -> ReceiptSuccessViewModel(argument as String)
        2 -> WebAuthViewModel(argument as Url)
        else -> throw IllegalArgumentException("No view model of kind $kind")
    } as T
}
