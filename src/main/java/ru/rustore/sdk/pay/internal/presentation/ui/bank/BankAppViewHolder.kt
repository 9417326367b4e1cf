/*
 * Inflates the bank app row from the parent's context without attaching it, because RecyclerView
 * attaches rows itself, and finds the logo and name views once. The adapter fills them per
 * position and calls onClick with the bound BankApp, and a missing view throws at construction.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.bank

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.n3studio.words.R
import ru.rustore.sdk.pay.internal.bank.domain.BankApp

internal class BankAppViewHolder(
    parent: ViewGroup,
    val onClick: ((app: BankApp) -> Unit)
) : RecyclerView.ViewHolder(
    LayoutInflater
        .from(parent.context)
        .inflate(
            R.layout.sdk_pay_bank_app_item,
            parent,
            false
        )
) {
    internal val bankAppLogo = itemView.findViewById<ImageView>(R.id.bank_app_logo)!!
    internal val bankAppName = itemView.findViewById<TextView>(R.id.bank_app_name)!!
}
