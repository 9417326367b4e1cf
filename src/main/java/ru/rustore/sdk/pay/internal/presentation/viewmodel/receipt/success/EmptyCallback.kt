/*
 * Stateless singleton no-op () -> Unit, used as the delayed Single's source.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.success

internal object EmptyCallback: () -> Unit {
    override fun invoke() {}
}
