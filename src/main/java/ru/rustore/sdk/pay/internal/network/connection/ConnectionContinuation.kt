/*
 * Callbacks for the payment network and screen flows. ConnectionContinuation picks the step after
 * a 401 session refresh: it either fails with the original response or retries the request through
 * SessionResponseMapper. The coupon, purchase-creation and exit-timeout handlers each build an
 * analytics map from the general parameters plus per-call keys and send one event. Most of them
 * also write a UI state, emit an event, save to repositories or navigate. All state they touch
 * lives in the view model or dependencies passed to their constructors.
 */
package ru.rustore.sdk.pay.internal.network.connection

import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.pay.internal.network.session.AnonymousSession
import ru.rustore.sdk.pay.internal.network.session.AuthorizedSession
import ru.rustore.sdk.pay.internal.network.session.Session
import ru.rustore.sdk.pay.internal.network.session.WebSession
import ru.rustore.sdk.pay.internal.payment.domain.PaymentWithNewCard
import ru.rustore.sdk.pay.internal.payment.type.domain.NewCardPaymentType
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsProductType
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsProductTypeMapper
import ru.rustore.sdk.pay.internal.presentation.model.CouponUiModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PaymentComponent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.card.dependencies
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponConnectionErrorEvent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponSelectionErrorEvent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponStateContent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponStateError
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.PurchaseState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.CouponUnselectErrorEvent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.PurchaseCreationViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result.PurchaseResultViewModel
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.ProductType
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseType
import ru.rustore.sdk.reactive.single.Single
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

// Обработка сессии после её обновления по коду 401
internal class ConnectionContinuation(
    private val connection: RequestFactory,
    private val prevRequestResult: NetworkRequestResult,
    private val retryConnection: RequestFactory,
    private val request: NetworkRequest
) : (Session) -> Single<NetworkRequestResult> {

    /**
     * The when has no else branch, so these two branches must cover every Session subtype; a new
     * subtype will not compile until it is handled here.
     */
    override fun invoke(session: Session): Single<NetworkRequestResult> =
        when (session) {
            is WebSession -> {
                // Ошибка формируется по исходному ответу
                Single.fromCallable<NetworkRequestResult> {
                    // Throwing inside fromCallable delays the error until subscription. It is
                    // built from the stored 401 response, not from the refreshed session.
                    throw connection.exceptionMapper.map(prevRequestResult)
                }
            }
            is AnonymousSession, is AuthorizedSession -> {
                // Получаем новую сессию и повторяем запрос с ней
                connection.sessionManager.createNewSession()
                    .flatMap(SessionResponseMapper(retryConnection, request))
            }
        }
}

/**
 * Reports a failed coupon selection and picks the coupon screen's next state based on the kind of
 * failure.
 */
internal class CouponErrorHandler(
    private val viewModel: CouponViewModel,
    private val couponId: String,
    private val purchaseId: PurchaseId,
    private val coupons: ArrayList<CouponUiModel>
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        // With no analytics parameters on the view model, no event is sent, but the state and
        // event updates below still happen.
        val analyticsParams = viewModel.analyticsParams
        if (analyticsParams != null) {
            val analytics = viewModel.dependencies.analytics
            val message = error.message
            // Keys put after putAll replace any general parameter with the same key.
            val params = buildMap<String, String> {
                putAll(analytics.generalParametersFactory.create())
                put("rustore_payment", analyticsParams.productType.value)
                put("invoiceId", analyticsParams.invoiceId.value)
                // A null exception message is sent as an empty string, so the key is always
                // present.
                put("error_message", message ?: "")
            }
            analytics.sender.sendEvent("paySheetCouponSheet.error", params)
        }
        // Сетевые ошибки показываются отдельным состоянием
        if (error !is UnknownHostException && error !is ConnectException && error !is SocketTimeoutException) {
            // Any other error, for example an IllegalStateException, restores the coupon list as
            // content and reports a selection error.
            viewModel.state.put(CouponStateContent(coupons, purchaseId))
            viewModel.event.put(CouponSelectionErrorEvent)
        } else {
            // An UnknownHostException, ConnectException or SocketTimeoutException instead sets an
            // error state that keeps couponId.
            viewModel.state.put(CouponStateError(couponId, purchaseId, coupons))
            viewModel.event.put(CouponConnectionErrorEvent)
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
     * Sends the analytics event only; it changes no state.
     */
    override fun invoke(unit: Unit) {
        val analytics = viewModel.dependencies.analytics
        val params = buildMap<String, String> {
            putAll(analytics.generalParametersFactory.create())
            put("id_coupon", couponId)
            put("rustore_payment", productType.value)
            put("invoiceId", invoiceId.value)
        }
        analytics.sender.sendEvent("paySheetCouponSheet.deselect", params)
    }
}

internal class PurchaseWithNewCardHandler(
    private val viewModel: PurchaseCreationViewModel,
    private val productType: ProductType,
    private val invoiceId: InvoiceId,
    private val purchaseId: PurchaseId
) : (PaymentWithNewCard) -> Unit {

    /**
     * Logs the purchase result, then saves the purchase and payment types, then opens the payment
     * URL.
     */
    override fun invoke(purchaseWithNewCard: PaymentWithNewCard) {
        val analytics = viewModel.dependencies.analytics
        val analyticsProductType = AnalyticsProductTypeMapper.map(productType)
        val purchaseType = purchaseWithNewCard.purchaseType
        val params = buildMap<String, String> {
            putAll(analytics.generalParametersFactory.create())
            put("rustore_payment", analyticsProductType.value)
            put("invoiceId", invoiceId.value)
            put("purchaseId", purchaseId.value)
            // The when has no else branch, so a new PurchaseType value must be given a code here
            // before it compiles. For example, TWO_STEP is sent as "2".
            val purchaseTypeResult = when (purchaseType) {
                PurchaseType.ONE_STEP -> "1"
                PurchaseType.TWO_STEP -> "2"
                PurchaseType.UNDEFINED -> "0"
            }
            put("purchase_type_result", purchaseTypeResult)
        }
        analytics.sender.sendEvent("paySheet.purchaseProduct.result", params)
        val dependencies = viewModel.dependencies
        // Both repository saves happen before openUrl, so the values are already stored when
        // navigation starts.
        dependencies.purchaseTypeRepository.save(purchaseType)
        dependencies.paymentTypeRepository.save(NewCardPaymentType)
        dependencies.paymentRouter.navigator.openUrl(purchaseWithNewCard.paymentUrl)
    }
}

internal class PurchaseCreationErrorHandler(
    private val viewModel: PurchaseCreationViewModel,
    private val state: PurchaseState,
    private val productType: AnalyticsProductType,
    private val invoiceId: InvoiceId
) : (Throwable) -> Unit {

    /**
     * The UI is updated first: the given state is restored and the unselect error is emitted
     * before analytics runs.
     */
    override fun invoke(error: Throwable) {
        viewModel.state.put(state)
        viewModel.events.put(CouponUnselectErrorEvent)
        val analytics = viewModel.dependencies.analytics
        val message = error.message
        val params = buildMap<String, String> {
            putAll(analytics.generalParametersFactory.create())
            put("rustore_payment", productType.value)
            put("invoiceId", invoiceId.value)
            put("error_message", message ?: "")
        }
        // Shares the event name used by CouponErrorHandler, so both failures appear under the same
        // analytics event.
        analytics.sender.sendEvent("paySheetCouponSheet.error", params)
    }
}

internal class ExitTimeoutHandler(
    private val viewModel: PurchaseResultViewModel,
    private val productType: AnalyticsProductType,
    private val invoiceId: InvoiceId,
    private val purchaseId: PurchaseId
) : (Unit) -> Unit {

    /**
     * Analytics comes from PaymentComponent.get() rather than from the view model's dependencies.
     */
    override fun invoke(unit: Unit) {
        val analytics = PaymentComponent.get().analytics
        val params = buildMap<String, String> {
            // Base params come from the payment screens' analytics here, not the pay sheet's.
            putAll(analytics.generalParametersFactory.create())
            put("rustore_payment", productType.value)
            put("invoiceId", invoiceId.value)
            put("purchaseId", purchaseId.value)
        }
        // The event is sent before close(), so it is sent even though the screen then closes.
        analytics.sender.sendEvent("PAYMENTS_EXIT_TIMEOUT", params)
        // With no sheet shown, only the analytics event above takes effect.
        viewModel.close()
    }
}
