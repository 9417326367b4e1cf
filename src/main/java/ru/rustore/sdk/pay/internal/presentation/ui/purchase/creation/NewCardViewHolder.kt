/*
 * Holds one new-card row of the payment method list, inflated from its layout without attaching to
 * the parent, and keeps the click callback that takes a PaymentMethod.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import android.view.LayoutInflater

import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod

import ru.n3studio.words.R

internal class NewCardViewHolder(
    viewGroup: ViewGroup,
    val onClick: (PaymentMethod) -> Unit
) : RecyclerView.ViewHolder(
    LayoutInflater.from(viewGroup.context).inflate(R.layout.sdk_pay_payment_method_new_card_item, viewGroup, false)
)
