package ru.rustore.sdk.pay.internal.presentation

import android.content.pm.PackageInfo
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import okhttp3.internal.platform.l
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.n3studio.words.R
import ru.rustore.sdk.pay.internal.coupon.data.datasource.CouponCache
import ru.rustore.sdk.pay.internal.payment.method.data.LastUsedPaymentMethodRepository
import ru.rustore.sdk.pay.internal.payment.method.domain.SbpPaymentMethod
import ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.PaymentMethodsFragment
import ru.rustore.sdk.pay.internal.presentation.viewmodel.OptionsComponent
import ru.rustore.sdk.pay.model.PurchaseId
import standin.PaymentsApiServer

/** The payment method screen against the payments stand-in: new card, SBP, SberPay and a saved card, the saved card chosen. */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodsTest {
    private val server = PaymentsApiServer()
    private val purchaseId = server.coinsPurchase()
    private val lastUsed = LastUsedPaymentMethodRepository()
    private val activity = payActivity()

    init {
        val card = JSONObject().put("type", "CARD_BINDING").put("cardInfo", JSONObject(mapOf(
            "cardBindingId" to "b1", "bankIcon" to "${server.url}icons/bank", "maskedNumber" to "•• 4242", "paymentSystemIcon" to "${server.url}icons/mir", "paymentSystem" to "MIR",
        )))
        server.setExtras(purchaseId, JSONArray(listOf("CARD", "SBP", "SBER_PAY").map { JSONObject().put("type", it) }).put(card), JSONArray(), card)
        val component = optionsComponent(server, purchaseId, CouponCache(), lastUsed, { l.S(activity, "ru.sberbankmobile") }, { activity.supportFragmentManager.popBackStack() }, {})
        OptionsComponent.provider = { component }
    }

    @After
    fun stop() = server.close()

    /** Opens the screen; returns its rows once shown. */
    private fun open(): RecyclerView {
        val fragment = PaymentMethodsFragment().apply { arguments = bundleOf("purchaseId" to PurchaseId(purchaseId)) }
        activity.show(fragment)
        val list = fragment.requireView().child<RecyclerView>(R.id.payment_methods_list)
        awaitMain { list.isShown && list.childCount > 0 }
        return list
    }

    private fun RecyclerView.marked() = (0 until childCount).filter { getChildAt(it).findViewById<View>(R.id.selection_marker)?.visibility == View.VISIBLE }

    /** The server's choice comes marked with the card button; picking SBP moves the mark, the button and the pay sheet's method. */
    @Test
    fun pickAnotherMethod() {
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "ru.sberbankmobile" })
        val list = open()
        assertEquals(4 to listOf(3), list.childCount to list.marked())
        assertEquals("Оплатить 100 ₽", activity.findViewById<android.widget.Button>(R.id.purchase_button)!!.text)
        list.getChildAt(1).performClick()
        awaitMain { list.marked() == listOf(1) }
        assertEquals(listOf(false, true), listOf(R.id.basic_purchase_button_layout, R.id.sbp_purchase_button).map { activity.findViewById<View>(it)!!.isShown })
        assertEquals(SbpPaymentMethod, lastUsed.updates.value)
        activity.findViewById<View>(R.id.toolbar_close_icon)!!.performClick()
        awaitMain { activity.supportFragmentManager.fragments.isEmpty() }
    }

    /** Without the Sber app there is no SberPay row. */
    @Test
    fun sberPayLeftOutWithoutItsApp() {
        val list = open()
        assertEquals(3, list.childCount)
        assertEquals(null, list.getChildAt(2).findViewById<View>(R.id.sber_pay_item_content_layout))
    }
}
