/*
 * Inflates the saved card row and holds its bank logo, card text, payment system logo and
 * selection marker for binding. It also keeps the click callback, which takes the row's
 * PaymentMethod.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.n3studio.words.R
import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod

internal class SavedCardViewHolder(
    viewGroup: ViewGroup,
    val onClick: (PaymentMethod) -> Unit
) : RecyclerView.ViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.sdk_pay_saved_card_item, viewGroup, false)) {

    /**
     * Each lookup uses !!, so a layout missing any of these ids fails when the holder is
     * constructed.
     */
    val bankLogo: ImageView = itemView.findViewById<ImageView>(R.id.bank_logo)!!
    val cardInfo: TextView = itemView.findViewById<TextView>(R.id.card_info)!!
    val paymentSystemLogo: ImageView = itemView.findViewById<ImageView>(R.id.payment_system_logo)!!
    val selectionMarker: ImageView = itemView.findViewById<ImageView>(R.id.selection_marker)!!
}
