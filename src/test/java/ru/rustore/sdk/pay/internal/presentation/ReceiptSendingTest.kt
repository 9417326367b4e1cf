package ru.rustore.sdk.pay.internal.presentation

import android.view.View
import android.widget.Button
import androidx.core.os.bundleOf
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.n3studio.words.R
import ru.rustore.sdk.pay.internal.coupon.data.datasource.CouponCache
import ru.rustore.sdk.pay.internal.payment.method.data.LastUsedPaymentMethodRepository
import ru.rustore.sdk.pay.internal.presentation.ui.receipt.ReceiptSendingFragment
import ru.rustore.sdk.pay.internal.presentation.viewmodel.OptionsComponent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.ValidationError
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.validateEmail
import ru.rustore.sdk.pay.model.PurchaseId
import standin.PaymentsApiServer

/** The receipt form against the payments stand-in. */
@RunWith(RobolectricTestRunner::class)
class ReceiptSendingTest {
    private val server = PaymentsApiServer()
    private val activity = payActivity()
    private val sent = mutableListOf<String>()
    private val form = ReceiptSendingFragment().apply { arguments = bundleOf("purchaseId" to PurchaseId("p1")) }

    init {
        val component = optionsComponent(server, "p1", CouponCache(), LastUsedPaymentMethodRepository(), { false }, {}) { sent.add(it) }
        OptionsComponent.provider = { component }
        activity.show(form)
    }

    @After
    fun stop() = server.close()

    private fun send(email: String) {
        form.requireView().child<android.widget.EditText>(R.id.email_input).setText(email)
        form.requireView().child<Button>(R.id.send_receipt_button).performClick()
    }

    private fun click(id: Int) = form.requireView().child<View>(id).performClick()

    private fun receiptCalls() = server.requests.count { it.contains("receipt") }

    @Test
    fun validationRules() {
        assertEquals(listOf(ValidationError.Empty, ValidationError.Empty, ValidationError.WrongEmail, ValidationError.WrongEmail, null, null),
            listOf("", "  ", "user", "user@", "user@mail.ru", " user@mail.ru ").map(::validateEmail))
    }

    /** A valid address reaches the server with the purchase id, then the sent screen opens with it. */
    @Test
    fun sendToValidAddress() {
        send("user@mail.ru")
        awaitMain { sent.isNotEmpty() }
        assertEquals(listOf("user@mail.ru"), sent)
        assertEquals("p1" to "user@mail.ru", server.receipts.single().let { it.getString("purchaseId") to it.getString("email") })
    }

    /** Empty and malformed addresses show their message and send nothing. */
    @Test
    fun refusedAddresses() {
        val field = form.requireView().child<TextInputLayout>(R.id.email_field)
        send("")
        assertEquals(form.getString(R.string.sdk_pay_empty_field_text), field.helperText)
        send("user@")
        assertEquals(form.getString(R.string.sdk_pay_wrong_email_text), field.helperText)
        assertEquals(0, receiptCalls())
    }

    /** A server error offers retry and cancel; retry sends again, cancel closes the form. */
    @Test
    fun retryAfterServerError() {
        server.failReceipts = true
        send("user@mail.ru")
        val error = form.requireView().child<View>(R.id.error_message_content)
        awaitMain { error.isShown }
        assertEquals(listOf(true, true), listOf(R.id.retry_button, R.id.cancel_button).map { form.requireView().child<View>(it).isEnabled })
        server.failReceipts = false
        click(R.id.retry_button)
        awaitMain { sent.isNotEmpty() }
        assertEquals(2 to 1, receiptCalls() to server.receipts.size)
        server.failReceipts = true
        send("user@mail.ru")
        awaitMain { error.isShown }
        click(R.id.cancel_button)
        awaitMain { activity.supportFragmentManager.fragments.isEmpty() }
    }
}
