/*
 * Holds one saved-card row inflated from its layout, with a PaymentMethod click callback and three
 * view properties. Each property is delegated through ReviewUtils.lazyValue to a CardViewFinder
 * that searches this holder's itemView.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import android.view.LayoutInflater

import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod

import ru.n3studio.words.R
import ru.rustore.sdk.review.ReviewUtils

internal class SavedCardViewHolder(
    viewGroup: ViewGroup,
    val onClick: (PaymentMethod) -> Unit
) : RecyclerView.ViewHolder(
    LayoutInflater.from(viewGroup.context).inflate(R.layout.sdk_pay_payment_method_saved_card_item, viewGroup, false)
) {

    /**
     * Indices 0, 1 and 2 select the bank icon, card number and payment-system icon. itemView is
     * already set by the superclass constructor before these run.
     */
    val bankIcon: View? by ReviewUtils.lazyValue(CardViewFinder(this, 0))
    val cardNumber: View? by ReviewUtils.lazyValue(CardViewFinder(this, 1))
    val paymentSystemIcon: View? by ReviewUtils.lazyValue(CardViewFinder(this, 2))
}
