package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.rustore.sdk.pay.internal.presentation.viewmodel.webauth.WebAuthViewModel
import ru.rustore.sdk.pay.model.Url

/** Makes the view model of a screen that takes one argument; [kind] 2 is the sign-in's, of its auth Url. */
internal class PurchaseResultState(private val kind: Int, private val argument: Any) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (kind) {
        2 -> WebAuthViewModel(argument as Url)
        else -> throw IllegalArgumentException("No view model of kind $kind")
    } as T
}
