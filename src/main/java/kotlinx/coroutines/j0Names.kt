package kotlinx.coroutines

import ru.rustore.sdk.pay.internal.payment.data.PaymentRemoteSource
import ru.rustore.sdk.pay.internal.payment.data.PaymentRepository
import ru.rustore.sdk.pay.internal.payment.data.PaymentRequestFactory
import ru.rustore.sdk.pay.internal.payment.method.sbp.domain.SbpPaymentInteractor
import ru.rustore.sdk.pay.internal.presentation.viewmodel.externalpayment.ExternalPaymentViewModel
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.Url
import ru.rustore.sdk.reactive.observable.BehaviorSubject

// The names j0's branches read, on the readable classes they stand for.

// 20: the SBP payment's request chain.
internal val SbpPaymentInteractor.paymentDataSource get() = paymentRepository
internal val PaymentRepository.paymentRepository get() = dataSource
internal val PaymentRepository.paymentRemoteSource get() = mapper
internal val PaymentRemoteSource.requestBuilder get() = requestFactory
internal val PaymentRequestFactory.requestFactory get() = connection

internal fun PaymentRequestFactory.buildRequest(url: Url, paymentInstrument: String, purchaseId: PurchaseId) =
    buildPaymentRequest(returnUrl = url, paymentType = paymentInstrument, purchaseId = purchaseId)

// A state holder: d is its state, d(state) sets it.
internal val <T> BehaviorSubject<T>.d get() = value
internal fun <T> BehaviorSubject<T>.d(state: T) = update(state)

// 28 and else: the external payment's state, result router and errors.
internal val ExternalPaymentViewModel.stateHolder get() = state
internal fun ExternalPaymentViewModel.handleError(error: Throwable) = handlePurchaseCheckingError(error)
internal val ru.rustore.sdk.pay.internal.presentation.navigation.router.ResultRouter.value get() = this
internal val ru.rustore.sdk.pay.internal.presentation.navigation.router.ResultRouter.router get() = this

// 19: the payment extras reply and its mapper.
internal val ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasDto.methods get() = availablePaymentMethods
internal val ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasDto.coupons get() = availableCoupons
internal val ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasDto.selectedCoupon get() = selectedCouponInfo
internal val ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasDto.preferredMethod get() = selectedPaymentMethod
internal val ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasMapper.logger get() = nonFatalExceptionLogger
internal val ru.rustore.sdk.pay.internal.coupon.data.model.SelectedCouponDto.price get() = oldPrice
internal val ru.rustore.sdk.pay.internal.coupon.data.model.SelectedCouponDto.priceWithDiscount get() = newPrice
// The third field of SelectedSingleCoupon that 19 fills: the coupon's discount.
internal val ru.rustore.sdk.pay.internal.coupon.data.model.SelectedCouponDto.validTill
    get() = ru.rustore.sdk.pay.internal.coupon.domain.model.Discount(discount)
