/*
 * Holds the inflated SBP row, its content layout and its selection marker, together with the
 * PaymentMethod click callback kept for binding.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import ru.n3studio.words.R
import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod

internal class SbpViewHolder(
    viewGroup: ViewGroup,
    val onClick: (PaymentMethod) -> Unit
) : RecyclerView.ViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.sdk_pay_sbp_item, viewGroup, false)) {

    /**
     * Both views are required, so a missing id throws NullPointerException during construction.
     */
    val sbpContentLayout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.sbp_item_content_layout)!!
    val selectionMarker: ImageView = itemView.findViewById<ImageView>(R.id.selection_marker)!!
}
