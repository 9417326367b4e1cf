package ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.H0
import kotlinx.coroutines.j0
import ru.n3studio.words.R

/**
 * Views are looked up once at construction; an id missing from the layout fails on the non-null
 * property.
 */
internal class SavedCardViewHolder(
    viewGroup: ViewGroup,
    val onClick: j0
) : H0(com.google.android.gms.common.wrappers.a.a(viewGroup, R.layout.sdk_pay_saved_card_item)) {

    val bankLogo: ImageView = itemView.findViewById(R.id.bank_logo)
    val cardInfo: TextView = itemView.findViewById(R.id.card_info)
    val paymentSystemLogo: ImageView = itemView.findViewById(R.id.payment_system_logo)
    val selectionMarker: ImageView = itemView.findViewById(R.id.selection_marker)
}
