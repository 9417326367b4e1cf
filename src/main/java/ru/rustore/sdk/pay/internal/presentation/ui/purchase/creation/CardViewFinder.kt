/*
 * Looks up one view of a saved-card row by index: 0 gives the bank icon, 1 the card number, and
 * any other value the payment-system icon, or null when the row lacks that id.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import ru.n3studio.words.R

internal class CardViewFinder(
    private val holder: SavedCardViewHolder,
    private val index: Int
) : Function0<View?> {
    override fun invoke(): View? {
        return when (index) {
            0 -> holder.itemView.findViewById<ImageView>(R.id.card_bank_icon)
            1 -> holder.itemView.findViewById<TextView>(R.id.card_number)
            else -> holder.itemView.findViewById<ImageView>(R.id.card_payment_system)
        }
    }
}
