package ru.rustore.sdk.pay.internal.presentation

import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.rustore.sdk.pay.internal.payment.method.data.LastUsedPaymentMethodRepository
import ru.rustore.sdk.pay.internal.payment.method.data.PaymentMethodsRepository
import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethodsUseCase
import ru.rustore.sdk.pay.internal.payment.method.domain.SavedBankCardPaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.SberPayPaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.SbpPaymentMethod
import ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.MethodWithSelection
import ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.NewCardItem
import ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod.PaymentMethodViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod.PaymentMethodsState
import ru.rustore.sdk.pay.model.PurchaseId
import standin.PaymentsApiServer

/** The payment method screen against the payments stand-in: new card, a saved card, SBP and SberPay, the saved card chosen. */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodsTest {
    private val server = PaymentsApiServer()
    private val lastUsed = LastUsedPaymentMethodRepository()
    private val purchaseId: String

    init {
        server.addProduct(JSONObject(mapOf("productId" to "coins", "type" to "CONSUMABLE", "price" to 10000, "amountLabel" to "100 ₽", "currency" to "RUB", "title" to "Coins")))
        purchaseId = server.addPurchase("coins")
        val card = JSONObject().put("type", "CARD_BINDING").put("cardInfo", JSONObject(mapOf(
            "cardBindingId" to "b1", "bankIcon" to "${server.url}icons/bank", "maskedNumber" to "•• 4242", "paymentSystemIcon" to "${server.url}icons/mir", "paymentSystem" to "MIR",
        )))
        val methods = JSONArray(listOf("CARD", "SBP", "SBER_PAY").map { JSONObject().put("type", it) }).put(card)
        server.setExtras(purchaseId, methods, JSONArray(), card)
    }

    @After
    fun stop() = server.close()

    private fun state(sberAppInstalled: Boolean): Pair<PaymentMethodViewModel, PaymentMethodsState> {
        val useCase = PaymentMethodsUseCase(standInRequestFactory(RuntimeEnvironment.getApplication(), server.url), PaymentMethodsRepository(), lastUsed) { sberAppInstalled }
        val vm = PaymentMethodViewModel(PurchaseId(purchaseId), useCase) {}
        awaitMain { vm.paymentMethods.value is PaymentMethodsState }
        return vm to vm.paymentMethods.value as PaymentMethodsState
    }

    /** The server's choice comes marked; picking SBP moves the mark and tells the pay sheet. */
    @Test
    fun pickAnotherMethod() {
        val (vm, loaded) = state(sberAppInstalled = true)
        assertEquals("100 ₽" to 4, loaded.amountLabel.value to loaded.items.size)
        assertEquals(listOf(true), loaded.items.filterIsInstance<MethodWithSelection>().filter { it.selected }.map { it.method is SavedBankCardPaymentMethod })
        vm.selectPaymentMethod(SbpPaymentMethod)
        val picked = vm.paymentMethods.value as PaymentMethodsState
        assertEquals(SbpPaymentMethod to SbpPaymentMethod, picked.method to lastUsed.updates.value)
        assertEquals(listOf(SbpPaymentMethod), picked.items.filterIsInstance<MethodWithSelection>().filter { it.selected }.map { it.method })
        assertEquals(SbpPaymentMethod, state(sberAppInstalled = true).second.method)
    }

    /** Without the Sber app there is no SberPay row. */
    @Test
    fun sberPayLeftOutWithoutItsApp() {
        val items = state(sberAppInstalled = false).second.items
        assertEquals(listOf("NewCard", "Sbp", "SavedBankCardPaymentMethod"), items.map { if (it == NewCardItem) "NewCard" else "${(it as MethodWithSelection).method}".substringBefore('(') })
        assertEquals(SberPayPaymentMethod, state(sberAppInstalled = true).second.items.filterIsInstance<MethodWithSelection>()[1].method)
    }
}
