package ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon

import androidx.lifecycle.ViewModel
import io.flutter.plugin.platform.f
import java.text.SimpleDateFormat
import java.util.Locale
import ru.rustore.sdk.pay.internal.coupon.domain.model.Coupon
import ru.rustore.sdk.pay.internal.coupon.domain.model.CouponId
import ru.rustore.sdk.pay.internal.coupon.domain.model.NotSelectedCoupons
import ru.rustore.sdk.pay.internal.coupon.domain.model.SelectedSingleCoupon
import ru.rustore.sdk.pay.internal.network.connection.CouponErrorHandler
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsProductTypeMapper
import ru.rustore.sdk.pay.internal.presentation.analytics.CouponListAnalyticsParams
import ru.rustore.sdk.pay.internal.presentation.mapper.NominalUiMapper
import ru.rustore.sdk.pay.internal.presentation.model.CouponUiModel
import ru.rustore.sdk.pay.internal.presentation.model.Segment
import ru.rustore.sdk.pay.internal.presentation.viewmodel.OptionsComponent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.card.MultiCaseLambda
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.observable.ObservableMerge

/**
 * The coupon list of the pay sheet's purchase. Picking a coupon applies it on the server; on
 * success the list closes, and the pay sheet hears of it from the coupon cache.
 */
internal class CouponViewModel(val component: OptionsComponent = OptionsComponent.get()) : ViewModel() {
    private val useCase = component.coupons
    /** The pay sheet's purchase, as the list's events name it. */
    val analyticsParams = component.results.purchase?.let { CouponListAnalyticsParams(AnalyticsProductTypeMapper.map(it.productType), it.invoiceId) }
    val state = f<CouponState>(1, 0).apply { put(CouponStateIdle) }
    val event = f<CouponEvent>(0, 3)
    private var call: ObservableMerge? = null

    init {
        loadCoupons()
    }

    /** The coupon list (retry too); after a pick that lost its connection, that pick again. */
    fun loadCoupons() {
        val lost = state.value as? CouponStateError
        state.put(CouponStateLoading)
        if (lost?.couponId != null && lost.paymentDetails != null) return applyCoupon(lost.couponId, lost.paymentDetails, lost.coupons)
        val id = component.results.purchase?.purchaseId ?: return state.put(CouponStateError())
        call = useCase.load(id).subscribeOn(Schedulers.io()).observeOn(Schedulers.main()).subscribe({ state.put(CouponStateError()) }) {
            val (coupons, selected) = when (it) {
                is SelectedSingleCoupon -> it.coupons to it.selectedCoupon.id
                is NotSelectedCoupons -> it.coupons to null
                else -> emptyList<Coupon>() to null
            }
            state.put(CouponStateContent(coupons.mapTo(ArrayList()) { coupon -> uiModel(coupon, coupon.id == selected) }, id))
        }
    }

    /** Applies coupon [couponId] (a pick, j0 23) to [paymentDetails]; then back to the sheet (MultiCaseLambda 1), a failure goes to CouponErrorHandler. */
    fun applyCoupon(couponId: String, paymentDetails: PurchaseId, coupons: ArrayList<CouponUiModel>) {
        call = useCase.select(paymentDetails, couponId).subscribeOn(Schedulers.io()).observeOn(Schedulers.main())
            .subscribe(CouponErrorHandler(this, couponId, paymentDetails, coupons), MultiCaseLambda(1, this))
    }

    override fun onCleared() {
        call?.dispose()
    }

    private fun uiModel(coupon: Coupon, selected: Boolean): CouponUiModel {
        val format = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        return CouponUiModel(
            CouponId(coupon.id), NominalUiMapper.formatNominal(coupon.nominal), coupon.scope,
            "${format.format(coupon.couponStartDate)} – ${format.format(coupon.couponEndDate)}",
            Segment.values().getOrElse(coupon.segment - 1) { Segment.A }, selected,
        )
    }
}
