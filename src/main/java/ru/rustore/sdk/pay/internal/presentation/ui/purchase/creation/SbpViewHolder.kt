package ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.common.wrappers.a

import kotlinx.coroutines.j0

import ru.n3studio.words.R

/**
 * Row holder for this payment method's layout. Like the other method rows, it keeps only onClick.
 */
internal class SbpViewHolder(
    viewGroup: ViewGroup,
    val onClick: j0
) : RecyclerView.ViewHolder(
    a.a(viewGroup, R.layout.sdk_pay_payment_method_sbp_item)
)
