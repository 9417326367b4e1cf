/*
 * Offsets coupon grid items: each item gets a bottom gap of one spacing unit, plus half a unit on
 * one side, on the right for span 0 and on the left for any other span.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.coupon

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import ru.n3studio.words.R

internal class CouponSpacingDecoration(
    context: Context,
) : RecyclerView.ItemDecoration() {

    private val spacing = context.resources.getDimensionPixelOffset(R.dimen.sdk_pay_spacer_xs)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // This holds the span index, not an adapter position; layout params that aren't
        // staggered-grid ones count as span 0.
        val adapterPosition = (view.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.spanIndex ?: 0
        outRect.bottom = spacing
        if (adapterPosition == 0) {
            // With spacing 8 px, span 0 gets 4 px on the right and span 1 gets 4 px on the left, 8
            // px between columns; with 7 px, integer division gives 3 each.
            outRect.right = spacing / 2
        } else {
            outRect.left = spacing / 2
        }
    }
}
