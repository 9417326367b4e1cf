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
import ru.n3studio.words.R
import ru.rustore.sdk.pay.internal.coupon.data.datasource.CouponCache
import ru.rustore.sdk.pay.internal.coupon.domain.model.SelectedCoupons
import ru.rustore.sdk.pay.internal.coupon.domain.model.UnselectedCoupons
import ru.rustore.sdk.pay.internal.payment.method.data.LastUsedPaymentMethodRepository
import ru.rustore.sdk.pay.internal.presentation.ui.coupon.CouponFragment
import ru.rustore.sdk.pay.internal.presentation.viewmodel.OptionsComponent
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.reactive.observable.subscribe
import standin.PaymentsApiServer

/** The coupon list against the payments stand-in: two coupons of 25 ₽ on a 100 ₽ purchase, the second refused. */
@RunWith(RobolectricTestRunner::class)
class CouponListTest {
    private val server = PaymentsApiServer()
    private val purchaseId = server.coinsPurchase()
    private val cache = CouponCache()
    private val cached = mutableListOf<Any?>().also { list -> androidx.appcompat.app.a.t(cache.controller).subscribe { list.add(it) } }
    private val activity = payActivity()
    private val component = optionsComponent(server, purchaseId, cache, LastUsedPaymentMethodRepository(), { false }, { activity.supportFragmentManager.popBackStack() }, {})

    init {
        val coupons = JSONArray(listOf("c1", "c2").mapIndexed { i, id ->
            JSONObject(mapOf("couponId" to id, "nominal" to 2500, "startDate" to "2026-01-01T00:00:00Z", "endDate" to "2026-12-31T00:00:00Z", "scope" to "Все покупки", "segment" to i + 1, "refused" to (i == 1)))
        })
        server.setExtras(purchaseId, JSONArray().put(JSONObject().put("type", "CARD")), coupons, null)
        OptionsComponent.provider = { component }
    }

    @After
    fun stop() = server.close()

    /** Opens the list and waits for its two coupons. */
    private fun open(): CouponFragment = CouponFragment().also { fragment ->
        activity.show(fragment)
        awaitMain { fragment.view?.child<RecyclerView>(R.id.coupons_list)?.let { it.isShown && it.childCount == 2 } == true }
    }

    private fun CouponFragment.coupon(i: Int) = requireView().child<RecyclerView>(R.id.coupons_list).getChildAt(i)

    private fun message() = activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    /** Picking a coupon applies it: the pay sheet gets the new total and the list closes; unselecting gives the price back. */
    @Test
    fun pickThenUnselect() {
        val list = open()
        assertEquals("25 ₽", list.coupon(0).child<TextView>(R.id.coupon_item_nominal).text)
        list.coupon(0).performClick()
        awaitMain { activity.supportFragmentManager.fragments.isEmpty() }
        val selected = cached.single() as SelectedCoupons
        assertEquals(listOf(10000, 7500, 2500), listOf(selected.oldPrice.value, selected.newPrice.value, selected.discount.value.toInt()))
        assertEquals(View.VISIBLE, open().coupon(0).child<View>(R.id.coupon_selected_check).visibility)
        component.coupons.unselect(PurchaseId(purchaseId)).subscribe()
        awaitMain { cached.size == 2 }
        assertEquals(10000, (cached[1] as UnselectedCoupons).originalPrice.value)
    }

    /** A refused coupon and a lost connection each leave the list open with their message. */
    @Test
    fun refusedAndUnreachableSelections() {
        val list = open()
        list.coupon(1).performClick()
        awaitMain { message() != null }
        assertEquals(list.getString(R.string.sdk_pay_coupon_selection_error), message())
        server.offline = true
        awaitMain { list.coupon(0) != null }
        list.coupon(0).performClick()
        awaitMain { message() == list.getString(R.string.sdk_pay_coupon_selection_connection_error) }
        assertEquals(listOf(list), activity.supportFragmentManager.fragments)
    }

    /** Without a connection the list shows the error; retry loads it. */
    @Test
    fun retryAfterConnectionError() {
        server.offline = true
        val list = CouponFragment().also(activity::show)
        val error = list.requireView().child<View>(R.id.coupon_connection_error)
        awaitMain { error.isShown }
        server.offline = false
        list.requireView().child<View>(R.id.retry_button).performClick()
        awaitMain { list.requireView().child<RecyclerView>(R.id.coupons_list).childCount == 2 }
        assertEquals(false, error.isShown)
    }
}
