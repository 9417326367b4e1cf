/*
 * Inflates one coupon item into the given parent without attaching it, as RecyclerView attaches
 * item views itself, and stores the onClick value it is given.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.coupon

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.j0
import ru.n3studio.words.R

internal class CouponViewHolder(
    viewGroup: ViewGroup,
    val onClick: j0
) : RecyclerView.ViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.sdk_pay_coupon_item, viewGroup, false)) {

    /**
     * Child views are looked up once per holder so binding can reuse them; each is null when the
     * item layout lacks that id.
     */
    val couponItem: View? = itemView.findViewById(R.id.coupon_item)
    val nominalView: TextView? = itemView.findViewById(R.id.coupon_item_nominal)
    val descriptionView: TextView? = itemView.findViewById(R.id.coupon_item_description)
    val intervalView: TextView? = itemView.findViewById(R.id.coupon_item_interval)
    val selectedCheck: ImageView? = itemView.findViewById(R.id.coupon_selected_check)
}
