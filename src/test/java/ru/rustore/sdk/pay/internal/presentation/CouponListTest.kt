package ru.rustore.sdk.pay.internal.presentation

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.n3studio.words.R
import ru.rustore.sdk.pay.internal.presentation.ui.PayActivity
import ru.rustore.sdk.pay.internal.presentation.ui.coupon.CouponFragment
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.PurchaseCreationFragment
import standin.PaymentsApiServer

/** The coupon list from the pay sheet of a 100 ₽ purchase with two 25 ₽ coupons, the second refused by the server. */
@RunWith(RobolectricTestRunner::class)
class CouponListTest {
    private val server = PaymentsApiServer().apply {
        sheetCoupons = JSONArray(listOf("c1", "c2").mapIndexed { i, id ->
            JSONObject(mapOf("couponId" to id, "nominal" to 2500, "startDate" to "2026-01-01T00:00:00Z", "endDate" to "2026-12-31T00:00:00Z", "scope" to "Все покупки", "segment" to i + 1, "refused" to (i == 1)))
        })
    }
    private val standIn = PaySheetStandIn(server)
    /** The store app, to whose analytics the events go. */
    private val store = ru.vk.store.standin.StoreAppStandIn.install(standIn.context, false)
    private val activity = standIn.open()

    @After
    fun stop() = server.close()

    private fun View.text(id: Int) = child<TextView>(id).text.toString()

    /** The coupons cell opens the list; returns it once its two coupons show. */
    private fun openList(): RecyclerView {
        activity.screen<PurchaseCreationFragment>().requireView().child<View>(R.id.coupons_cell_layout).performClick()
        return activity.screen<CouponFragment> { it.requireView().child<RecyclerView>(R.id.coupons_list).childCount == 2 }.requireView().child(R.id.coupons_list)
    }

    /** The coupon of each event [name] sent so far. */
    private fun coupons(name: String) = store.events.filter { it[1] == name }.map { (it[2] as android.os.Bundle).getString("id_coupon") }

    private fun message() = activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    /** Picking a coupon applies it: the sheet shows its nominal and the new total; unselecting gives the price back. */
    @Test
    fun pickThenUnselect() {
        assertEquals("2", activity.screen<PurchaseCreationFragment>().requireView().text(R.id.coupons_count))
        val list = openList()
        assertEquals("25 ₽", list.getChildAt(0).text(R.id.coupon_item_nominal))
        list.getChildAt(0).performClick()
        val sheet = activity.screen<PurchaseCreationFragment> { it.requireView().child<View>(R.id.selected_coupon_nominal_layout).isShown }.requireView()
        awaitMain { sheet.text(R.id.price) == "75 ₽" }
        assertEquals("-25 ₽" to "-25 ₽", sheet.text(R.id.selected_coupon_nominal) to sheet.text(R.id.discount))
        assertEquals(View.VISIBLE, openList().getChildAt(0).child<View>(R.id.coupon_selected_check).visibility)
        activity.onBackPressed()
        val again = activity.screen<PurchaseCreationFragment> { it.requireView().child<View>(R.id.selected_coupon_nominal_layout).isShown }.requireView()
        again.child<View>(R.id.selected_coupon_nominal_layout).performClick()
        awaitMain { again.text(R.id.price) == "100 ₽" && again.child<View>(R.id.coupons_count).isShown }
        awaitMain { coupons("paySheetCouponSheet.deselect").isNotEmpty() }
        assertEquals(listOf("c1") to listOf("c1"), coupons("paySheetCouponSheet.select") to coupons("paySheetCouponSheet.deselect"))
    }

    /** A refused coupon leaves the list open (in landscape with its one spacing) with its message; a lost connection shows the error view and its message. */
    @Test
    @Config(qualifiers = "land")
    fun refusedAndUnreachableSelections() {
        val list = openList()
        list.getChildAt(1).performClick()
        awaitMain { message() == activity.getString(R.string.sdk_pay_coupon_selection_error) && coupons("paySheetCouponSheet.error").isNotEmpty() }
        assertEquals(1, list.itemDecorationCount)
        server.close()
        awaitMain { list.getChildAt(0) != null }
        list.getChildAt(0).performClick()
        awaitMain { message() == activity.getString(R.string.sdk_pay_coupon_selection_connection_error) }
        assertEquals(true, activity.screen<CouponFragment>().requireView().child<View>(R.id.coupon_connection_error).isShown)
    }

    /** Without a connection the list shows the error; retry loads it. */
    @Test
    fun retryAfterConnectionError() {
        server.offline = true
        activity.screen<PurchaseCreationFragment>().requireView().child<View>(R.id.coupons_cell_layout).performClick()
        val list = activity.screen<CouponFragment> { it.requireView().child<View>(R.id.coupon_connection_error).isShown }.requireView()
        server.offline = false
        list.child<View>(R.id.retry_button).performClick()
        awaitMain { list.child<RecyclerView>(R.id.coupons_list).childCount == 2 }
        assertEquals(false, list.child<View>(R.id.coupon_connection_error).isShown)
    }
}
