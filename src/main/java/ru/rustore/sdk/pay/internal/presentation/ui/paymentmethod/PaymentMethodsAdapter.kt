/*
 * Shows the payment methods through an AsyncListDiffer, so the diff between an old list and a new
 * one is computed away from the main thread. getItemViewType turns each item into a number,
 * onCreateViewHolder turns that number into a holder, and onBindViewHolder works on the holder's
 * class, so these three mappings must stay in step. Clicks go to the two callbacks given at
 * construction.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.n3studio.words.R
import ru.rustore.sdk.install.identifier.internal.di.ImageLoader
import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.SavedBankCardPaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.SberPayPaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.SbpPaymentMethod
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.NewCardViewHolder

/** The payment method list: a row per method with its selection mark, and the new card row. */
internal class PaymentMethodsAdapter(
    private val onNewBankCardClicked: () -> Unit,
    private val onPaymentMethodClicked: (PaymentMethod) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * New lists come in through differ's submitList; currentList is the list last diffed and
     * shown.
     */
    @Suppress("UNCHECKED_CAST")
    val differ = AsyncListDiffer(this, PaymentMethodDiffCallback(0) as DiffUtil.ItemCallback<PaymentMethodListItem>)

    override fun getItemCount() = differ.currentList.size

    /** 0 new card, 1 saved card, 2 SBP, 3 SberPay; other methods are not listed. */
    override fun getItemViewType(position: Int) = when (val item = differ.currentList[position]) {
        NewCardItem -> 0
        is MethodWithSelection -> when (item.method) {
            is SavedBankCardPaymentMethod -> 1
            // The SBP and SberPay methods are compared with ==, while saved cards are matched by
            // type.
            SbpPaymentMethod -> 2
            SberPayPaymentMethod -> 3
            else -> throw IllegalStateException("Invalid payment method")
        }
    }

    /**
     * These numbers must match getItemViewType: 0 is the new card row, 1 a saved card, 2 SBP, and
     * any other number SberPay.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        // The sheet's new card chip, laid out as a row of this list.
        0 -> NewCardViewHolder(parent) { onNewBankCardClicked() }.apply {
            (itemView as TextView).gravity = Gravity.CENTER_VERTICAL
            // The chip fills the row's width, and its end margin moves to the bottom. bottomMargin
            // must be set before marginEnd is cleared: with an end margin of 8 the chip ends up
            // with bottom 8 and end 0, but in the other order both would be 0.
            itemView.updateLayoutParams<ViewGroup.MarginLayoutParams> { width = ViewGroup.LayoutParams.MATCH_PARENT; bottomMargin = marginEnd; marginEnd = 0 }
        }
        1 -> SavedCardViewHolder(parent, onPaymentMethodClicked)
        2 -> SbpViewHolder(parent, onPaymentMethodClicked)
        else -> SberPayViewHolder(parent, onPaymentMethodClicked)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the new card row is not a MethodWithSelection; it gets its click listener and has
        // nothing to draw.
        val item = differ.currentList[position] as? MethodWithSelection
        if (item == null) {
            holder.itemView.setOnClickListener { onNewBankCardClicked() }
            return
        }
        // The listener is set again on each bind, so a recycled holder calls back with the method
        // it shows now.
        holder.itemView.setOnClickListener { onPaymentMethodClicked(item.method) }
        val marker = when (holder) {
            is SavedCardViewHolder -> {
                // This cast holds because getItemViewType gives type 1 only to saved cards.
                val card = item.method as SavedBankCardPaymentMethod
                // The bank logo has a default drawable; the payment system logo is loaded without
                // one.
                ImageLoader.loadImage(holder.bankLogo, card.bankIcon.value, R.drawable.sdk_pay_ic_bank_logo)
                holder.cardInfo.text = card.cardNumber
                ImageLoader.loadImage(holder.paymentSystemLogo, card.paymentSystem.value)
                holder.selectionMarker
            }
            is SbpViewHolder -> holder.selectionMarker
            else -> (holder as SberPayViewHolder).selectionMarker
        }
        // INVISIBLE keeps the mark's space, so the rows do not shift when the selection moves.
        marker.visibility = if (item.selected) View.VISIBLE else View.INVISIBLE
    }
}
