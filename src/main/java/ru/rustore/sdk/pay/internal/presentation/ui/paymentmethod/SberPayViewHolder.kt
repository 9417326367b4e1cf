package ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.H0
import kotlinx.coroutines.j0
import ru.n3studio.words.R

/**
 * Views are resolved once at construction; a missing id fails there, not later when binding.
 */
internal class SberPayViewHolder(
    viewGroup: ViewGroup,
    val onClick: j0
) : H0(com.google.android.gms.common.wrappers.a.a(viewGroup, R.layout.sdk_pay_sber_pay_item)) {

    val sberPayContentLayout: LinearLayout = itemView.findViewById(R.id.sber_pay_item_content_layout)
    val selectionMarker: ImageView = itemView.findViewById(R.id.selection_marker)
}
