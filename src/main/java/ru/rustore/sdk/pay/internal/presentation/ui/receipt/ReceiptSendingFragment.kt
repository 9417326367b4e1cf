/*
 * Shows a form for entering an email and sending a purchase receipt, along with a progress
 * indicator and an error panel with retry and cancel buttons. The purchase id is read from the
 * fragment arguments and passed to the view model factory. The send button and the keyboard editor
 * action both pass the current email text to sendReceipt, while retry and cancel call the view
 * model directly. Views are found in onViewCreated and kept in nullable fields. The state
 * subscription opened there is disposed in onDestroyView, which also removes the text watcher.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.receipt

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import ru.n3studio.words.R
import ru.rustore.sdk.imaging.internal.BundleUtils
import ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.BankPurchaseViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.ReceiptSendingViewModel
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.reactive.observable.ObservableMerge
import ru.rustore.sdk.reactive.observable.Observables

internal class ReceiptSendingFragment : Fragment(R.layout.sdk_pay_receipt_sending_fragment) {

    private var emailInputContent: LinearLayout? = null
    private var emailField: TextInputLayout? = null
    private var emailInput: TextInputEditText? = null
    private var sendButton: Button? = null
    private var progressIndicator: View? = null
    private var errorContent: LinearLayout? = null
    private var errorButtonsContent: LinearLayout? = null
    private var retryButton: Button? = null
    private var cancelButton: Button? = null

    /**
     * Created lazily on first access. requireArguments throws if the fragment has no arguments,
     * and requireNotNull throws if purchaseId is missing or is not a PurchaseId, so the fragment
     * must always be created with that argument.
     */
    private val viewModel: ReceiptSendingViewModel by viewModels(
        factoryProducer = {
            val bundle = requireArguments()
            // The typed getSerializable overload exists only from API 33
            val purchaseId = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getSerializable("purchaseId", PurchaseId::class.java)
            } else {
                bundle.getSerializable("purchaseId") as? PurchaseId
            }
            BankPurchaseViewModel(
                requireNotNull(purchaseId),
                3,
            )
        },
    )
    private var emailWatcher: EmailTextWatcher? = null
    private var subscription: ObservableMerge? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        emailInputContent = view.findViewById(R.id.email_input_content)
        emailField = view.findViewById(R.id.email_field)
        emailInput = view.findViewById(R.id.email_input)
        sendButton = view.findViewById(R.id.send_receipt_button)
        progressIndicator = view.findViewById(R.id.receipt_sending_progress_indicator)
        errorContent = view.findViewById(R.id.error_message_content)
        errorButtonsContent = view.findViewById(R.id.error_buttons_content)
        retryButton = view.findViewById(R.id.retry_button)
        cancelButton = view.findViewById(R.id.cancel_button)
        // Properties init
        val emailFieldAccentColor = BundleUtils.resolveColorRes(R.attr.sdk_pay_stroke_accent, R.color.sdk_pay_stroke_accent_light, this)
        // The watcher gets the email field and the resolved accent colour. It is kept in a field
        // so that onDestroyView can remove this same instance.
        emailWatcher = EmailTextWatcher(emailField, resources.getColor(emailFieldAccentColor))
        // Listeners init
        sendButton?.let { it.setOnClickListener { viewModel.sendReceipt(emailInput?.text?.toString().orEmpty()) } }
        // The editor action returns true to mark the action as consumed. Empty or absent text
        // reaches sendReceipt as an empty string through orEmpty, just as it does from the send
        // button.
        emailInput?.let {
            it.addTextChangedListener(emailWatcher)
            it.setOnEditorActionListener { _, _, _ -> viewModel.sendReceipt(emailInput?.text?.toString().orEmpty()); true }
        }
        retryButton?.let { it.setOnClickListener { viewModel.retrySendReceipt() } }
        cancelButton?.let { it.setOnClickListener { viewModel.cancelSendReceipt() } }
        // Observables init
        subscription = Observables.subscribe(
            androidx.appcompat.app.a.t(viewModel.state),
            null,
            androidx.datastore.core.L(27, this),
            3,
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing stops state updates from reaching views that are gone. The view fields are not
        // cleared and keep the old views until the next onViewCreated overwrites them.
        subscription?.dispose()
        emailInput?.removeTextChangedListener(emailWatcher)
    }

    // The short names the merged file L uses for the views.
    val Z get() = emailInputContent
    val a0 get() = emailField
    val b0 get() = emailInput
    val c0 get() = sendButton
    val e0 get() = progressIndicator
    val f0 get() = errorContent
    val g0 get() = errorButtonsContent
}
