package ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt

import android.util.Patterns
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import io.flutter.plugin.platform.f
import ru.rustore.sdk.pay.internal.presentation.ui.receipt.success.ReceiptSuccessFragment
import ru.rustore.sdk.pay.internal.presentation.viewmodel.OptionsComponent
import ru.rustore.sdk.pay.model.AppUserEmail
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.observable.ObservableMerge

/** Empty for a blank address, WrongEmail for one that is not an e-mail address, else null. */
internal fun validateEmail(email: String): ValidationError? = when {
    email.isBlank() -> ValidationError.Empty
    !Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches() -> ValidationError.WrongEmail
    else -> null
}

/**
 * The receipt form of purchase [purchaseId]: a valid address is sent, then the receipt-sent screen
 * shows it; a failed send offers retry and cancel.
 */
internal class ReceiptSendingViewModel(private val purchaseId: PurchaseId, private val component: OptionsComponent) : ViewModel() {
    val state = f<ReceiptState>(1, 0).apply { put(ReceiptContent(null, null)) }
    private var call: ObservableMerge? = null

    /** Sends [email] when it is valid; else the form shows why. */
    fun sendReceipt(email: String) {
        if (state.value == ReceiptSending) return
        val error = validateEmail(email)
        if (error != null) state.put(ReceiptContent(AppUserEmail(email), error)) else send(AppUserEmail(email.trim()))
    }

    fun retrySendReceipt() {
        (state.value as? ReceiptError)?.let { send(it.email) }
    }

    /** Back to the screen the form was opened over. */
    fun cancelSendReceipt() = component.back()

    private fun send(email: AppUserEmail) {
        state.put(ReceiptSending)
        call = component.receipts.send(purchaseId, email).subscribeOn(Schedulers.io()).observeOn(Schedulers.main())
            .subscribe({ state.put(ReceiptError(email)) }) {
                state.put(ReceiptContent(email, null))
                val sent = ReceiptSuccessFragment().apply { arguments = bundleOf("emailValue" to email.value) }
                val navigator = component.receiptRouter.navigator
                navigator.navigate(sent, androidx.datastore.core.h0(navigator, 20, sent))
            }
    }

    override fun onCleared() {
        call?.dispose()
    }
}
