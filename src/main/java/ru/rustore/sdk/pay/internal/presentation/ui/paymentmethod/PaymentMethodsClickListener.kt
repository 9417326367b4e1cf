package ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod

import android.view.View

/** The payment method screen's controls: 0 close; 1 purchase, 2 SBP and 3 SberPay buttons pay with the chosen method. */
internal class PaymentMethodsClickListener(
    private val fragment: PaymentMethodsFragment,
    private val id: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (id == 0) fragment.viewModel.close() else fragment.viewModel.purchase()
    }
}
