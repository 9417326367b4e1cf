/*
 * Gives payment, card, coupon and analytics classes extension getters and functions under other
 * names, each of which only reads one member or calls one method, so none holds state of its own.
 * The pairs named d read and set a state holder: on BehaviorSubject through value and update, and
 * on f through value and put. So d(state) on an f stores the state for replay and reaches every
 * current subscriber before it returns.
 */
package kotlinx.coroutines

import ru.rustore.sdk.pay.internal.payment.data.PaymentRemoteSource
import ru.rustore.sdk.pay.internal.payment.data.PaymentRepository
import ru.rustore.sdk.pay.internal.payment.data.PaymentRequestFactory
import ru.rustore.sdk.pay.internal.presentation.viewmodel.externalpayment.ExternalPaymentViewModel
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.Url
import ru.rustore.sdk.reactive.observable.BehaviorSubject

// The names j0's branches read, on the readable classes they stand for.

// 20: the SBP payment's request chain.
internal val PaymentRepository.paymentRepository get() = dataSource
/**
 * Reads the repository's mapper member under the name paymentRemoteSource; the result has mapper's
 * own type.
 */
internal val PaymentRepository.paymentRemoteSource get() = mapper
internal val PaymentRemoteSource.requestBuilder get() = requestFactory
/**
 * On the factory type itself, the name requestFactory reads its connection member.
 */
internal val PaymentRequestFactory.requestFactory get() = connection

/**
 * Passes the arguments by name: url becomes returnUrl, paymentInstrument becomes paymentType, and
 * purchaseId stays purchaseId.
 */
internal fun PaymentRequestFactory.buildRequest(url: Url, paymentInstrument: String, purchaseId: PurchaseId) =
    buildPaymentRequest(returnUrl = url, paymentType = paymentInstrument, purchaseId = purchaseId)

// A state holder: d is its state, d(state) sets it.
internal val <T> BehaviorSubject<T>.d get() = value
/**
 * Sets the state through update; a later read of the getter d gives the subject's value.
 */
internal fun <T> BehaviorSubject<T>.d(state: T) = update(state)

// 28 and else: the external payment's state and errors.
internal val ExternalPaymentViewModel.stateHolder get() = state
/**
 * Every error passed here goes to purchase-checking error handling, whatever step raised it.
 */
internal fun ExternalPaymentViewModel.handleError(error: Throwable) = handlePurchaseCheckingError(error)

// 19: the payment extras reply and its mapper.
internal val ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasDto.methods get() = availablePaymentMethods
/**
 * The reply's coupon fields: the available coupons here, the selected coupon's info below.
 */
internal val ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasDto.coupons get() = availableCoupons
internal val ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasDto.selectedCoupon get() = selectedCouponInfo
internal val ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasDto.preferredMethod get() = selectedPaymentMethod
/**
 * The mapper's logger for non-fatal exceptions, read as logger.
 */
internal val ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasMapper.logger get() = nonFatalExceptionLogger
// The third field of SelectedSingleCoupon that 19 fills: the coupon's discount.
internal val ru.rustore.sdk.pay.internal.coupon.data.model.SelectedCouponDto.validTill
    get() = ru.rustore.sdk.pay.internal.coupon.domain.model.Discount(discount)

// 21 and 22: the card page's messages.
internal val ru.rustore.sdk.pay.internal.presentation.viewmodel.card.CardComponent.cardPaymentDependencies
    get() = lazyOf(cardUrlHandlerDependencies)
/**
 * The success-URL repository is read as cardPaymentRepository, and the failure-URL one as
 * cardRepository on the next line.
 */
internal val ru.rustore.sdk.pay.internal.presentation.viewmodel.card.CardUrlHandlerDependencies.cardPaymentRepository get() = successUrlRepository
internal val ru.rustore.sdk.pay.internal.presentation.viewmodel.card.CardUrlHandlerDependencies.cardRepository get() = failureUrlRepository
internal val ru.rustore.sdk.pay.internal.presentation.viewmodel.card.CardUrlHandlerDependencies.activePurchaseUseCase get() = getActivePurchaseUseCase
internal val ru.rustore.sdk.pay.internal.presentation.viewmodel.card.CardUrlHandlerDependencies.productPurchaseInteractor get() = getProductPurchaseUseCase
/**
 * rejectPurchaseUseCase is read under the name purchaseInteractor.
 */
internal val ru.rustore.sdk.pay.internal.presentation.viewmodel.card.CardUrlHandlerDependencies.purchaseInteractor get() = rejectPurchaseUseCase
internal val ru.rustore.sdk.pay.internal.presentation.viewmodel.card.CardUrlHandlerDependencies.applicationPurchaseUseCase get() = getPurchaseApplicationUseCase
internal val ru.rustore.sdk.pay.internal.presentation.viewmodel.card.CardUrlHandlerDependencies.paymentAnalytics get() = analytics
internal val ru.rustore.sdk.pay.internal.presentation.viewmodel.card.CardUrlHandlerDependencies.analyticsParamsProvider get() = postMessageFactory
/**
 * Passes the URL string unchanged to handleUrl.
 */
internal fun ru.rustore.sdk.pay.internal.presentation.viewmodel.card.CardUrlHandler.handle(url: String) = handleUrl(url)

// 23 and 24: the coupon and method picks, their events and the chosen method's storage.
internal val <T> io.flutter.plugin.platform.f<T>.d get() = value
/**
 * Through put, the state becomes the newest replay item and goes at once, on this thread, to every
 * current subscriber.
 */
internal fun <T> io.flutter.plugin.platform.f<T>.d(state: T) = put(state)
internal val ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponViewModel.stateHolder get() = state
/**
 * The payment-method view model's state is its paymentMethods member.
 */
internal val ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod.PaymentMethodViewModel.stateHolder get() = paymentMethods
internal val ru.rustore.sdk.pay.internal.presentation.model.CouponUiModel.isSelected get() = selected
/**
 * Returns couponAnalytics, so paymentMethodAnalytics and couponAnalytics give the same object.
 */
internal val ru.rustore.sdk.pay.internal.presentation.viewmodel.OptionsComponent.paymentMethodAnalytics get() = couponAnalytics
internal val ru.rustore.sdk.pay.internal.presentation.analytics.MethodAnalyticsDependencies.commonParams get() = generalParametersFactory
/**
 * Calls create on every provide, so each call gets create's result anew.
 */
internal fun ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsConfig.provide() = create()
internal val ru.rustore.sdk.pay.internal.presentation.analytics.MethodAnalyticsDependencies.tracker get() = sender
/**
 * Sends the event name and parameters as given, with no fields added.
 */
internal fun ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsSender.track(name: String, params: Map<String, String>) = sendEvent(name, params)
internal val ru.rustore.sdk.pay.internal.presentation.analytics.CouponListAnalyticsParams.paymentMode get() = productType
internal val ru.rustore.sdk.pay.internal.presentation.analytics.PaymentMethodsAnalyticsParams.paymentMode get() = productType
internal val ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsProductType.analyticsName get() = value
internal fun ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsProductTypeMapper.toMethodType(method: ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod) =
    fromPaymentMethod(method)
/**
 * lazyOf holds the paymentMethods value as read now, so the Lazy is already initialized and a
 * later reassignment of the member does not reach it.
 */
internal val ru.rustore.sdk.pay.internal.presentation.viewmodel.OptionsComponent.selectedPaymentMethodStorage get() = lazyOf(paymentMethods)
// 24 sets it, then hands the same method to preferences.save, which sends it to the method's updates.
internal var ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethodsUseCase.selectedMethod
    get() = preferences.selectedMethod
    set(value) { preferences.selectedMethod = value }
