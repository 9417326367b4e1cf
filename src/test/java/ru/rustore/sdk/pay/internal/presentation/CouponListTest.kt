package ru.rustore.sdk.pay.internal.presentation

import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.rustore.sdk.pay.internal.coupon.data.datasource.CouponCache
import ru.rustore.sdk.pay.internal.coupon.data.datasource.CouponDataSource
import ru.rustore.sdk.pay.internal.coupon.data.datasource.CouponLocalSource
import ru.rustore.sdk.pay.internal.coupon.data.deserializer.CouponDeserializer
import ru.rustore.sdk.pay.internal.coupon.data.mapper.CouponCancelSelectionResultMapper
import ru.rustore.sdk.pay.internal.coupon.data.mapper.CouponDtoMapper
import ru.rustore.sdk.pay.internal.coupon.data.mapper.CouponMapper
import ru.rustore.sdk.pay.internal.coupon.data.network.CouponNetworkClient
import ru.rustore.sdk.pay.internal.coupon.data.repository.CouponRepository
import ru.rustore.sdk.pay.internal.coupon.data.repository.CouponRepositoryParams
import ru.rustore.sdk.pay.internal.coupon.domain.model.SelectedCoupons
import ru.rustore.sdk.pay.internal.coupon.domain.model.UnselectedCoupons
import ru.rustore.sdk.pay.internal.coupon.domain.usecase.CouponUseCase
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponConnectionErrorEvent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponEvent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponSelectionErrorEvent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponStateContent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponStateError
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponViewModel
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.reactive.observable.subscribe
import standin.PaymentsApiServer

/** The coupon list against the payments stand-in: two coupons of 25 ₽ on a 100 ₽ purchase, the second refused. */
@RunWith(RobolectricTestRunner::class)
class CouponListTest {
    private val server = PaymentsApiServer()
    private val cache = CouponCache()
    private val purchaseId: String
    private val useCase: CouponUseCase
    private var closed = 0
    private val events = mutableListOf<CouponEvent>()
    private val cached = mutableListOf<Any?>()

    init {
        server.addProduct(JSONObject(mapOf("productId" to "coins", "type" to "CONSUMABLE", "price" to 10000, "amountLabel" to "100 ₽", "currency" to "RUB", "title" to "Coins")))
        purchaseId = server.addPurchase("coins")
        val coupons = JSONArray(listOf("c1", "c2").mapIndexed { i, id ->
            JSONObject(mapOf("couponId" to id, "nominal" to 2500, "startDate" to "2026-01-01T00:00:00Z", "endDate" to "2026-12-31T00:00:00Z", "scope" to "Все покупки", "segment" to i + 1, "refused" to (i == 1)))
        })
        server.setExtras(purchaseId, JSONArray().put(JSONObject().put("type", "CARD")), coupons, null)
        val mapper = CouponDtoMapper()
        val source = CouponLocalSource(CouponNetworkClient(standInRequestFactory(RuntimeEnvironment.getApplication(), server.url)), CouponDeserializer())
        useCase = CouponUseCase(CouponRepositoryParams(source, cache, CouponMapper(mapper), CouponCancelSelectionResultMapper(mapper)), CouponRepository(CouponDataSource()))
        androidx.appcompat.app.a.t(cache.controller).subscribe { cached.add(it) }
    }

    @After
    fun stop() = server.close()

    private fun viewModel() = CouponViewModel(useCase, { PurchaseId(purchaseId) }, { closed++ }).also { vm -> vm.event.subscribe { events.add(it) } }

    private fun content(vm: CouponViewModel): CouponStateContent {
        awaitMain { vm.state.value is CouponStateContent }
        return vm.state.value as CouponStateContent
    }

    /** Picking a coupon applies it: the sheet gets the new total, the list closes; unselecting restores the price. */
    @Test
    fun pickThenUnselect() {
        val vm = viewModel()
        assertEquals(listOf("25 ₽" to false, "25 ₽" to false), content(vm).coupons.map { it.nominal to it.selected })
        vm.selectCoupon(content(vm).coupons[0])
        awaitMain { closed == 1 }
        val selected = cached.single() as SelectedCoupons
        assertEquals(listOf(10000, 7500, 2500), listOf(selected.oldPrice.value, selected.newPrice.value, selected.discount.value.toInt()))
        assertEquals("c1", server.extras(purchaseId).getJSONObject("selectedCoupon").getString("couponId"))
        assertEquals(listOf(true, false), content(viewModel()).coupons.map { it.selected })
        useCase.unselect(PurchaseId(purchaseId)).subscribe()
        awaitMain { cached.size == 2 }
        assertEquals(10000, (cached[1] as UnselectedCoupons).originalPrice.value)
    }

    /** A refused coupon and a lost connection each leave the list as it was with their message. */
    @Test
    fun refusedAndUnreachableSelections() {
        val vm = viewModel()
        vm.selectCoupon(content(vm).coupons[1])
        awaitMain { events.isNotEmpty() }
        server.offline = true
        vm.selectCoupon(content(vm).coupons[0])
        awaitMain { events.size == 2 }
        assertEquals(listOf(CouponSelectionErrorEvent, CouponConnectionErrorEvent), events)
        assertEquals(0 to 2, closed to content(vm).coupons.size)
    }

    /** Without a connection the list shows the error; retry loads it. */
    @Test
    fun retryAfterConnectionError() {
        server.offline = true
        val vm = viewModel()
        awaitMain { vm.state.value == CouponStateError }
        server.offline = false
        vm.loadCoupons()
        assertEquals(2, content(vm).coupons.size)
    }
}
