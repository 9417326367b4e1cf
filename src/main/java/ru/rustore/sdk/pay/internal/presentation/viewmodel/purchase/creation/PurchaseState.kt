package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation

import ru.rustore.sdk.pay.internal.coupon.domain.model.Coupon
import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod
import ru.rustore.sdk.pay.internal.presentation.model.PriceInfo
import ru.rustore.sdk.pay.internal.presentation.tariff.Tariff
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.UiPaymentMethodItem
import ru.rustore.sdk.pay.internal.purchase.application.domain.ApplicationPurchase
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase
import ru.rustore.sdk.pay.internal.user.domain.UserInfo

/** What the pay sheet shows: nothing yet (progress), or a purchase with its prices and payment methods. */
internal sealed interface PurchaseState

internal object EmptyPurchaseState : PurchaseState

/**
 * A product purchase. [testMode]: a sandbox purchase; [unauthorized]: made without a signed-in
 * user; [purchaseButtonsState]: the selected method, whose button shows; [expanded]: a payment is
 * on its way.
 */
internal data class ProductPurchaseState(
    val purchase: ProductPurchase,
    val testMode: Boolean,
    val unauthorized: Boolean,
    val userInfo: UserInfo?,
    val priceInfo: PriceInfo,
    val coupon: CouponState,
    val paymentMethods: List<UiPaymentMethodItem>,
    val purchaseButtonsState: PaymentMethod,
    val expanded: Boolean = false,
) : PurchaseState

/** A subscription purchase: its tariffs instead of prices; [expanded] shows the tariff cells. */
internal data class SubscriptionPurchaseState(
    val purchase: ProductPurchase,
    val testMode: Boolean,
    val unauthorized: Boolean,
    val userInfo: UserInfo?,
    val tariffs: List<Tariff>,
    val paymentMethods: List<UiPaymentMethodItem>,
    val expanded: Boolean = false,
) : PurchaseState {
    val tariffsVisible get() = expanded
}

internal data class ApplicationPurchaseState(
    val purchase: ApplicationPurchase,
    val testMode: Boolean,
    val priceInfo: PriceInfo,
    val coupon: CouponState,
    val paymentMethods: List<UiPaymentMethodItem>,
    val purchaseButtonsState: PaymentMethod,
    val expanded: Boolean = false,
) : PurchaseState

/** The coupons cell. */
internal sealed interface CouponState

internal object CouponsHiddenState : CouponState

internal data class CouponsAvailableState(val count: Int) : CouponState

/** [item]: the payment method the coupon applies with. */
internal data class SelectedCouponState(val coupon: Coupon, val item: UiPaymentMethodItem) : CouponState

/** A coupon change is on its way. */
internal data class CouponsLoadingState(val item: UiPaymentMethodItem) : CouponState

/** One-off messages at the coupons cell. */
internal sealed interface PurchaseCreationEvent

/** Removing the coupon failed. */
internal object CouponUnselectErrorEvent : PurchaseCreationEvent

/** The coupon can't be removed while a payment is on its way. */
internal object ToggleEvent : PurchaseCreationEvent

/** A coupon can't be chosen while a payment is on its way. */
internal object CouponSelectedEvent : PurchaseCreationEvent
