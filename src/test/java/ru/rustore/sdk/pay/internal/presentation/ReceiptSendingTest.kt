package ru.rustore.sdk.pay.internal.presentation

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.ReceiptContent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.ReceiptError
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.ReceiptSendingViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.ValidationError
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.validateEmail
import ru.rustore.sdk.pay.internal.receipt.data.ReceiptRepository
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.scoring.internal.ScoringManager
import standin.PaymentsApiServer

/** The receipt form against the payments stand-in. */
@RunWith(RobolectricTestRunner::class)
class ReceiptSendingTest {
    private val server = PaymentsApiServer()
    private val sent = mutableListOf<String>()
    private val vm = RuntimeEnvironment.getApplication().let { context ->
        ReceiptSendingViewModel(PurchaseId("p1"), ReceiptRepository(standInRequestFactory(context, server.url), ScoringManager(context))) { sent.add(it) }
    }

    @After
    fun stop() = server.close()

    @Test
    fun validationRules() {
        assertEquals(listOf(ValidationError.Empty, ValidationError.Empty, ValidationError.WrongEmail, ValidationError.WrongEmail, null, null),
            listOf("", "  ", "user", "user@", "user@mail.ru", " user@mail.ru ").map(::validateEmail))
    }

    /** A valid address reaches the server with the purchase id, then the sent screen opens with it. */
    @Test
    fun sendToValidAddress() {
        vm.sendReceipt("user@mail.ru")
        awaitMain { sent.isNotEmpty() }
        assertEquals(listOf("user@mail.ru"), sent)
        assertEquals("p1" to "user@mail.ru", server.receipts.single().let { it.getString("purchaseId") to it.getString("email") })
    }

    /** Empty and malformed addresses show their message and send nothing. */
    @Test
    fun refusedAddresses() {
        vm.sendReceipt("")
        assertEquals(ValidationError.Empty, (vm.state.value as ReceiptContent).validationError)
        vm.sendReceipt("user@")
        assertEquals(ValidationError.WrongEmail, (vm.state.value as ReceiptContent).validationError)
        assertTrue(server.requests.none { it.contains("receipt") })
    }

    /** A server error offers retry, which sends again. */
    @Test
    fun retryAfterServerError() {
        server.failReceipts = true
        vm.sendReceipt("user@mail.ru")
        awaitMain { vm.state.value is ReceiptError }
        server.failReceipts = false
        vm.retrySendReceipt()
        awaitMain { sent.isNotEmpty() }
        assertEquals(2, server.requests.count { it.contains("receipt") })
        assertEquals(1, server.receipts.size)
    }
}
