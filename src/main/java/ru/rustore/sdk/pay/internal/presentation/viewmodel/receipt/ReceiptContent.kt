/*
 * Receipt screen state holding an optional email and an optional validation error.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt

import ru.rustore.sdk.pay.model.AppUserEmail

internal data class ReceiptContent(
    val email: AppUserEmail?,
    val validationError: ValidationError?
): ReceiptState {
    /**
     * Prints the label Content rather than the class name.
     */
    override fun toString(): String = "Content(email=$email, validationError=$validationError)"
}
