package ru.rustore.sdk.pay.internal.presentation.ui.receipt

import android.view.View
import androidx.core.view.isVisible
import ru.n3studio.words.R
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.OneShotEvent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.ReceiptClosed
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.ReceiptContent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.ReceiptError
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.ReceiptSending
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.ValidationError
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.ReceiptState as ViewModelState

/** What the receipt form's views show for one view-model state. */
internal data class ReceiptState(
    val isContentVisible: Boolean,
    val isSendButtonEnabled: Boolean,
    val isErrorVisible: Boolean,
    val isRetryEnabled: Boolean,
    val isCancelEnabled: Boolean,
    val isSending: Boolean,
    val errorBackgroundRes: Int,
    /** The field's message for a refused address, or null. */
    val helperTextRes: Int?,
    val closeFragment: OneShotEvent?,
)

internal fun ViewModelState.toPresentationState(): ReceiptState = when (this) {
    is ReceiptContent -> form(
        true, helperTextRes = when (validationError) {
            ValidationError.Empty -> R.string.sdk_pay_empty_field_text
            ValidationError.WrongEmail -> R.string.sdk_pay_wrong_email_text
            null -> null
        },
    )
    ReceiptSending -> form(false, isSending = true)
    is ReceiptError -> form(false, isError = true)
    is ReceiptClosed -> form(false, closeFragment = closeFragment)
}

private fun form(content: Boolean, isSending: Boolean = false, isError: Boolean = false, helperTextRes: Int? = null, closeFragment: OneShotEvent? = null) =
    ReceiptState(content, content, isError, isError, isError, isSending, R.drawable.sdk_pay_bg_badge, helperTextRes, closeFragment)

/** Shows the view fading in, or hides it at once. */
internal fun View.animateVisibility(visible: Boolean) {
    if (!visible) return run { isVisible = false }
    alpha = 0f
    isVisible = true
    animate().alpha(1f).start()
}

/** INVISIBLE when [invisible], else VISIBLE. */
internal fun View.invisibleIf(invisible: Boolean) {
    visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}
