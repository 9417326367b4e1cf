package ru.rustore.sdk.pay.internal.presentation

import android.content.pm.PackageInfo
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.n3studio.words.R
import ru.rustore.sdk.pay.internal.payment.method.domain.SbpPaymentMethod
import ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.PaymentMethodsFragment
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.PurchaseCreationFragment
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.ProductPurchaseState
import standin.PaymentsApiServer

/** The payment method screen from the pay sheet: new card, SBP, SberPay and a saved card offered, the saved card chosen. */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodsTest {
    private val server = PaymentsApiServer().apply {
        val card = JSONObject().put("type", "CARD_BINDING").put("cardInfo", JSONObject(mapOf(
            "cardBindingId" to "b1", "bankIcon" to "${url}icons/bank", "maskedNumber" to "•• 4242", "paymentSystemIcon" to "${url}icons/mir", "paymentSystem" to "MIR",
        )))
        sheetMethods = JSONArray(listOf("CARD", "SBP", "SBER_PAY").map { JSONObject().put("type", it) }).put(card)
    }
    private val standIn = PaySheetStandIn(server)

    @After
    fun stop() = server.close()

    /** The methods block of the sheet opens the screen; returns its rows once shown. */
    private fun openMethods(): RecyclerView {
        val activity = standIn.open()
        activity.screen<PurchaseCreationFragment>().requireView().child<View>(R.id.payment_method_block).performClick()
        // The list fills after the screen appears, so screen waits until it is a
        // PaymentMethodsFragment with at least one row. awaitMain fails the test after 30 seconds
        // if that never happens.
        return activity.screen<PaymentMethodsFragment> { it.requireView().child<RecyclerView>(R.id.payment_methods_list).childCount > 0 }.requireView().child(R.id.payment_methods_list)
    }

    /**
     * Returns the child positions whose selection_marker is visible. A row with no marker view
     * gives null through ?. and counts as unmarked.
     */
    private fun RecyclerView.marked() = (0 until childCount).filter { getChildAt(it).findViewById<View>(R.id.selection_marker)?.visibility == View.VISIBLE }

    /** Picking SBP moves the mark and the pay button; back on the sheet its chip and button follow, and a chip picked there moves them again. */
    @Test
    fun pickAnotherMethod() {
        // With this package present the SberPay row is added, which makes four rows in the check
        // below.
        shadowOf(standIn.context.packageManager).installPackage(PackageInfo().apply { packageName = "ru.sberbankmobile" })
        val list = openMethods()
        // Row count and marked rows are compared as one pair: four rows and none marked before any
        // pick.
        assertEquals(4 to listOf<Int>(), list.childCount to list.marked())
        // The product's price of 10000 hundredths appears on the button as 100 ₽.
        assertEquals("Оплатить 100 ₽", list.rootView.child<Button>(R.id.purchase_button).text)
        list.getChildAt(1).performClick()
        // The click takes effect on the main looper, so the test waits for the mark to move to row
        // 1 (SBP).
        awaitMain { list.marked() == listOf(1) }
        // After picking SBP, the basic pay button is hidden and the SBP button is shown.
        assertEquals(listOf(false, true), listOf(R.id.basic_purchase_button_layout, R.id.sbp_purchase_button).map { list.rootView.child<View>(it).isShown })
        list.rootView.child<View>(R.id.toolbar_close_icon).performClick()
        // The list's context is the PayActivity that hosts both screens, so the sheet can be
        // fetched from it after closing.
        val sheet = (list.context as ru.rustore.sdk.pay.internal.presentation.ui.PayActivity).screen<PurchaseCreationFragment>()
        awaitMain { sheet.requireView().child<View>(R.id.sbp_purchase_button).isShown }
        // Reads the sheet view model's current state directly; the chip marked selected must be
        // SBP alone.
        val chips = (sheet.viewModel.state.value as ProductPurchaseState).paymentMethods
        assertEquals(listOf(SbpPaymentMethod), chips.filter { it.selected }.map { it.paymentMethod })
        assertEquals(false, sheet.requireView().child<View>(R.id.basic_purchase_button_layout).isShown)
        // Clicking chip 2 on the sheet picks the third method, which is SberPay here because its
        // package is installed. The SberPay button then appears.
        sheet.requireView().child<RecyclerView>(R.id.payment_methods).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        awaitMain { sheet.requireView().child<View>(R.id.sber_pay_purchase_button).isShown }
    }

    /** Without the Sber app there is no SberPay row; the saved card picked, the pay button opens its page. */
    @Test
    fun sberPayLeftOutWithoutItsApp() {
        val list = openMethods()
        // Without the package only three rows remain.
        assertEquals(3, list.childCount)
        // Row 2 has no SberPay content layout, so it is the saved card row.
        assertEquals(null, list.getChildAt(2).findViewById<View>(R.id.sber_pay_item_content_layout))
        list.getChildAt(2).performClick()
        awaitMain { list.marked() == listOf(2) }
        // Paying with the saved card chosen must bring up PaymentWithSavedCardFragment. The next
        // line waits for it and fails on timeout.
        list.rootView.child<View>(R.id.purchase_button).performClick()
        (list.context as ru.rustore.sdk.pay.internal.presentation.ui.PayActivity).screen<ru.rustore.sdk.pay.internal.presentation.ui.card.PaymentWithSavedCardFragment>()
    }
}
