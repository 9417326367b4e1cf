/*
 * Tells DiffUtil which payment list entries are the same item and whether their shown contents
 * changed, so the list updates only what really changed. The type given to the constructor picks
 * one item kind for both checks, and items of the other kind throw ClassCastException.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod

import androidx.recyclerview.widget.DiffUtil
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.UiPaymentMethodItem

/**
 * Type 0 compares payment method list items, any other type compares purchase creation items.
 */
internal class PaymentMethodDiffCallback(val type: Int) : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (type != 0) {
            return (oldItem as UiPaymentMethodItem).paymentMethod == (newItem as UiPaymentMethodItem).paymentMethod
        }
        val old = oldItem as PaymentMethodListItem
        val new = newItem as PaymentMethodListItem
        return if (old is MethodWithSelection && new is MethodWithSelection) {
            // Only the method is compared, so toggling selection counts as changed contents, not
            // as a new item.
            old.method == new.method
        }
        else old is NewCardItem && new is NewCardItem
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (type != 0) {
            return (oldItem as UiPaymentMethodItem) == (newItem as UiPaymentMethodItem)
        }
        val old = oldItem as PaymentMethodListItem
        val new = newItem as PaymentMethodListItem
        return if (old is MethodWithSelection && new is MethodWithSelection) {
            // Data class equality also compares selected, so a change of selection leads to a
            // rebind.
            old == new
        }
        else old is NewCardItem && new is NewCardItem
    }
}
