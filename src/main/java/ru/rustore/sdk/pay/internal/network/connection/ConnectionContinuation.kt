package ru.rustore.sdk.pay.internal.network.connection

import ru.rustore.sdk.pay.internal.payment.domain.PaymentWithNewCard
import ru.rustore.sdk.pay.internal.payment.type.domain.PaymentMethodType
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsProductType
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsProductTypeMapper
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponConnectionErrorEvent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponSelectionErrorEvent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponStateContent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponStateError
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.ProductPurchaseState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.CouponUnselectErrorEvent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.PurchaseCreationViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result.PurchaseResultViewModel
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.ProductType
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseType
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Reports a failed coupon request, then picks the screen state by error type. The coupon list and
 * purchaseId are passed on in both branches.
 */
internal class CouponErrorHandler(
    private val viewModel: CouponViewModel,
    private val couponId: String,
    private val purchaseId: PurchaseId,
    private val coupons: ArrayList<*>
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        val analyticsParams = viewModel.analyticsParams
        // With no analyticsParams the analytics event is skipped, but the state and event below
        // are still sent.
        if (analyticsParams != null) {
            val analytics = viewModel.dependencies.couponAnalytics
            val message = error.message
            val params = buildMap<String, String> {
                putAll(analytics.paramsProvider.provide())
                put("rustore_payment", analyticsParams.productType.value)
                put("invoiceId", analyticsParams.invoiceId.value)
                // A null message becomes an empty string because the map holds only non-null
                // values.
                put("error_message", message ?: "")
            }
            analytics.tracker.track("paySheetCouponSheet.error", params)
        }
        // Сетевые ошибки показываются отдельным состоянием
        if (error !is UnknownHostException && error !is ConnectException && error !is SocketTimeoutException) {
            // Only UnknownHostException, ConnectException and SocketTimeoutException avoid this
            // branch. Every other exception type lands here.
            viewModel.stateHolder.d(CouponStateContent(coupons, purchaseId))
            viewModel.eventEmitter.a(CouponSelectionErrorEvent)
        } else {
            viewModel.stateHolder.d(CouponStateError(couponId, purchaseId, coupons))
            viewModel.eventEmitter.a(CouponConnectionErrorEvent)
        }
    }
}

internal class CouponDeselectAnalyticsSender(
    private val viewModel: PurchaseCreationViewModel,
    private val couponId: String,
    private val productType: AnalyticsProductType,
    private val invoiceId: InvoiceId
) : (Unit) -> Unit {

    /**
     * Takes Unit so it can follow a completion signal. It only sends analytics and changes no
     * state.
     */
    override fun invoke(unit: Unit) {
        val analytics = viewModel.dependencies.paySheetAnalytics
        val params = buildMap<String, String> {
            putAll(analytics.paramsProvider.provide())
            put("id_coupon", couponId)
            put("rustore_payment", productType.value)
            put("invoiceId", invoiceId.value)
        }
        analytics.tracker.track("paySheetCouponSheet.deselect", params)
    }
}

internal class PurchaseWithNewCardHandler(
    private val viewModel: PurchaseCreationViewModel,
    private val productType: ProductType,
    private val invoiceId: InvoiceId,
    private val purchaseId: PurchaseId
) : (PaymentWithNewCard) -> Unit {

    /**
     * The order matters: the purchase type and NEW_CARD are saved before openUrl, so both are
     * already stored when the payment URL opens.
     */
    override fun invoke(purchaseWithNewCard: PaymentWithNewCard) {
        val analytics = viewModel.dependencies.paySheetAnalytics
        val analyticsProductType = AnalyticsProductTypeMapper.map(productType)
        val purchaseType = purchaseWithNewCard.purchaseType
        val params = buildMap<String, String> {
            putAll(analytics.paramsProvider.provide())
            put("rustore_payment", analyticsProductType.value)
            put("invoiceId", invoiceId.value)
            put("purchaseId", purchaseId.value)
            // The purchase type is sent as a code: ONE_STEP is "1", TWO_STEP is "2", UNDEFINED is
            // "0". The when is exhaustive, so a new PurchaseType value stops compilation here.
            val purchaseTypeResult = when (purchaseType) {
                PurchaseType.ONE_STEP -> "1"
                PurchaseType.TWO_STEP -> "2"
                PurchaseType.UNDEFINED -> "0"
            }
            put("purchase_type_result", purchaseTypeResult)
        }
        analytics.tracker.track("paySheet.purchaseProduct.result", params)
        val dependencies = viewModel.dependencies
        dependencies.purchaseTypeRepository.save(purchaseType)
        dependencies.paymentTypeRepository.save(PaymentMethodType.NEW_CARD)
        dependencies.paymentRouter.navigator.openUrl(purchaseWithNewCard.paymentUrl)
    }
}

internal class PurchaseCreationErrorHandler(
    private val viewModel: PurchaseCreationViewModel,
    private val state: ProductPurchaseState,
    private val productType: AnalyticsProductType,
    private val invoiceId: InvoiceId
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        // Uses the state captured when the handler was built, not one read at failure time.
        // Analytics is sent for any error type.
        viewModel.state.put(state)
        viewModel.events.put(CouponUnselectErrorEvent)
        val analytics = viewModel.dependencies.paySheetAnalytics
        val message = error.message
        val params = buildMap<String, String> {
            putAll(analytics.paramsProvider.provide())
            put("rustore_payment", productType.value)
            put("invoiceId", invoiceId.value)
            put("error_message", message ?: "")
        }
        analytics.tracker.track("paySheetCouponSheet.error", params)
    }
}

internal class ExitTimeoutHandler(
    private val viewModel: PurchaseResultViewModel,
    private val productType: AnalyticsProductType,
    private val invoiceId: InvoiceId,
    private val purchaseId: PurchaseId
) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        val analytics = viewModel.dependencies.purchaseResultAnalytics
        val params = buildMap<String, String> {
            // Base params come from baseParams() here, not from a paramsProvider.
            putAll(analytics.baseParams())
            put("rustore_payment", productType.value)
            put("invoiceId", invoiceId.value)
            put("purchaseId", purchaseId.value)
        }
        analytics.tracker.track("PAYMENTS_EXIT_TIMEOUT", params)
        // When bottomSheet is null, only the analytics event above takes effect.
        viewModel.dependencies.bottomSheetRouter.navigator.bottomSheet?.N()
    }
}
