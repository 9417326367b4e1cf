/*
 * Shows the screen confirming that a receipt was sent. The emailValue argument is handed to the
 * view model factory, the email text view is bound, and the close button finishes the hosting
 * activity. A subscription to the view model's receiptSender stream is opened in onViewCreated and
 * disposed in onDestroyView.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.receipt.success

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ru.n3studio.words.R
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result.PurchaseResultState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.success.ReceiptSuccessViewModel
import ru.rustore.sdk.reactive.observable.ObservableMerge
import ru.rustore.sdk.reactive.observable.Observables

internal class ReceiptSuccessFragment : Fragment(R.layout.sdk_pay_success_receipt_sending_fragment) {

    /**
     * A missing emailValue argument becomes an empty string instead of throwing.
     */
    private val viewModel: ReceiptSuccessViewModel by viewModels(
        factoryProducer = {
            PurchaseResultState(
                1,
                requireArguments().getString(EMAIL_VALUE).orEmpty(),
            )
        },
    )
    /**
     * Public and never cleared after onDestroyView, so it can point to a view that has been
     * destroyed.
     */
    var emailValueText: TextView? = null
    private var subscription: ObservableMerge? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        emailValueText = view.findViewById(R.id.email_value_text)
        val closeButton = view.findViewById<Button>(R.id.close_button)
        // Finishing the activity ends the whole flow, not just this fragment.
        closeButton?.setOnClickListener { requireActivity().finish() }
        subscription = Observables.subscribe(
            androidx.appcompat.app.a.t(viewModel.receiptSender),
            null,
            androidx.datastore.core.L(28, this),
            3,
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subscription?.dispose()
    }

    companion object {

        private const val EMAIL_VALUE = "emailValue"
    }
}
