/*
 * Receipt error state that always carries a non-null email, printed with the label Error.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt

import ru.rustore.sdk.pay.model.AppUserEmail

internal data class ReceiptError(
    val email: AppUserEmail
): ReceiptState {
    override fun toString(): String = "Error(email=$email)"
}
