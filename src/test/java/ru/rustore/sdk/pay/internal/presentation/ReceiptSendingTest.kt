/*
 * Tests the receipt form two ways. validateEmail is called directly, and the form is driven
 * through clicks while the PaymentsApiServer records receipt requests. The form is added over the
 * open sheet by the container's navigation controller. send types an address and presses send, and
 * the tests then read the helper text, the error block or the success screen, and the server's
 * receipts and request log.
 */
package ru.rustore.sdk.pay.internal.presentation

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.n3studio.words.R
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.PurchaseCreationFragment
import ru.rustore.sdk.pay.internal.presentation.ui.receipt.ReceiptSendingFragment
import ru.rustore.sdk.pay.internal.presentation.ui.receipt.success.ReceiptSuccessFragment
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.ValidationError
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.validateEmail
import standin.PaymentsApiServer

/** The receipt form of the pay sheet's purchase, opened over the sheet, against the payments stand-in. */
@RunWith(RobolectricTestRunner::class)
class ReceiptSendingTest {
    private val server = PaymentsApiServer()
    private val standIn = PaySheetStandIn(server)
    private val activity = standIn.open()
    private val purchaseId = standIn.results.purchase!!.purchaseId.value
    /**
     * The form is added rather than replacing the sheet, so the sheet stays underneath for cancel.
     * screen waits until the form is the fragment in pay_container.
     */
    private val form = ReceiptSendingFragment().apply { arguments = bundleOf("purchaseId" to standIn.results.purchase!!.purchaseId) }.let { form ->
        standIn.navigation.navigate(form) { it.add(R.id.pay_container, form) }
        activity.screen<ReceiptSendingFragment>()
    }

    @After
    fun stop() = server.close()

    private fun send(email: String) {
        // The address is set first because validation happens when send is clicked.
        form.requireView().child<EditText>(R.id.email_input).setText(email)
        form.requireView().child<Button>(R.id.send_receipt_button).performClick()
    }

    private fun click(id: Int) = form.requireView().child<View>(id).performClick()

    /**
     * Counts every logged request whose text contains receipt, failed ones included.
     */
    private fun receiptCalls() = server.requests.count { it.contains("receipt") }

    @Test
    fun validationRules() {
        // Blank and whitespace-only input are Empty, text without a full domain is WrongEmail, and
        // surrounding spaces do not make a valid address fail.
        assertEquals(listOf(ValidationError.Empty, ValidationError.Empty, ValidationError.WrongEmail, ValidationError.WrongEmail, null, null),
            listOf("", "  ", "user", "user@", "user@mail.ru", " user@mail.ru ").map(::validateEmail))
    }

    /** A valid address reaches the server with the purchase id; the sent screen shows it, then the sheet closes by itself. */
    @Test
    fun sendToValidAddress() {
        send("user@mail.ru")
        val sent = activity.screen<ReceiptSuccessFragment>().requireView()
        assertEquals("user@mail.ru", sent.child<TextView>(R.id.email_value_text).text.toString())
        // single() also fails if the server got more or fewer than one receipt.
        assertEquals(purchaseId to "user@mail.ru", server.receipts.single().let { it.getString("purchaseId") to it.getString("email") })
        awaitMain { activity.isFinishing }
    }

    /** Empty and malformed addresses show their message and send nothing. */
    @Test
    fun refusedAddresses() {
        val field = form.requireView().child<TextInputLayout>(R.id.email_field)
        send("")
        // Validation errors are shown as the field's helper text.
        assertEquals(form.getString(R.string.sdk_pay_empty_field_text), field.helperText)
        send("user@")
        assertEquals(form.getString(R.string.sdk_pay_wrong_email_text), field.helperText)
        // Neither refused address produced any request.
        assertEquals(0, receiptCalls())
    }

    /** A server error offers retry and cancel; retry sends again, cancel goes back to the sheet. */
    @Test
    fun retryAfterServerError() {
        // The server now answers receipt requests with an error.
        server.failReceipts = true
        send("user@mail.ru")
        val error = form.requireView().child<View>(R.id.error_message_content)
        awaitMain { error.isShown }
        assertEquals(listOf(true, true), listOf(R.id.retry_button, R.id.cancel_button).map { form.requireView().child<View>(it).isEnabled })
        click(R.id.retry_button)
        // Retry makes a second request, and the error block shows again because the server still
        // fails.
        awaitMain { receiptCalls() == 2 && error.isShown }
        click(R.id.cancel_button)
        activity.screen<PurchaseCreationFragment>()
        // Failed requests are logged but not stored as receipts.
        assertEquals(0, server.receipts.size)
    }
}
