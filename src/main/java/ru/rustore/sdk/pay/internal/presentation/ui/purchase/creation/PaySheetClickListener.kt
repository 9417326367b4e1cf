/*
 * Handles clicks on the purchase pay sheet, with one listener instance per action, chosen by the
 * actionId fixed at construction. Each click reads the current screen state from
 * owner.viewModel.state.value and branches on its concrete type. It then writes a changed copy
 * back with state.put, posts a one-shot event with events.put, restarts the purchase, or navigates
 * through the navigator of routerLazy.value. Analytics go through
 * owner.viewModel.dependencies.analytics, built from the general parameters plus product and
 * invoice data. Nothing is kept between clicks, so with an empty or null state the coupon, toggle,
 * methods and account actions do nothing.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation

import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.datastore.core.h0

import androidx.core.os.bundleOf
import ru.rustore.sdk.pay.internal.network.connection.PurchaseCreationErrorHandler
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsProductType
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsProductTypeMapper
import ru.rustore.sdk.pay.internal.presentation.ui.coupon.CouponFragment
import ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.PaymentMethodsFragment
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.ApplicationPurchaseState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.CouponSelectedEvent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.CouponsAvailableState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.CouponsLoadingState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.EmptyPurchaseState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.ProductPurchaseState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.SelectedCouponState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.SubscriptionPurchaseState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.ToggleEvent

internal class PaySheetClickListener(
    private val owner: PurchaseCreationFragment,
    private val actionId: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionId) {
            // Close, cancel and buy all behave alike here: each only calls viewModel.close(),
            // whatever the state.
            PURCHASE_CLOSE -> {
                owner.viewModel.close()
            }
            PURCHASE_CANCEL -> {
                owner.viewModel.close()
            }
            PURCHASE_BUY -> {
                owner.viewModel.close()
            }
            // Coupon row click first reports analytics, then opens the coupon screen or confirms a
            // coupon, depending on whether the sheet is expanded.
            PURCHASE_COUPON_CLICK -> {
                owner.viewModel.apply {
                    // Product type and invoice come from the purchase. For any other state,
                    // return@apply leaves only this analytics block, and the when below decides
                    // whether the click goes on.
                    val (product, invoiceId) = when (val state = state.value) {
                        is ProductPurchaseState -> {
                            AnalyticsProductTypeMapper.map(state.purchase.productType) to
                                    state.purchase.invoiceId
                        }
                        is ApplicationPurchaseState -> {
                            AnalyticsProductType.APPLICATION to state.purchase.invoiceId
                        }
                        else -> return@apply
                    }
                    val analytics = dependencies.analytics
                    val params = buildMap {
                        putAll(analytics.generalParametersFactory.create())
                        com.google.android.gms.common.wrappers.a.c(this, product.value, invoiceId)
                    }
                    // This event is sent only for product and application states.
                    analytics.sender.sendEvent("paySheet.coupon.click", params)
                }
                // State is read again rather than reused from above. Subscription, empty and null
                // states end the click here, so a subscription sheet sends no coupon event and
                // changes nothing.
                val (expanded, coupon) = when (val state = owner.viewModel.state.value) {
                    is ProductPurchaseState -> {
                        state.expanded to state.coupon
                    }
                    is ApplicationPurchaseState -> {
                        state.expanded to state.coupon
                    }
                    is SubscriptionPurchaseState,
                    is EmptyPurchaseState, null -> {
                        return
                    }
                }
                // A coupon counts as present when it is either already selected or available to
                // choose.
                val currentCoupon = when (coupon) {
                    is SelectedCouponState,
                    is CouponsAvailableState -> true
                    else -> false
                }
                // Collapsed with a selected or available coupon opens CouponFragment. Expanded
                // with coupons available posts CouponSelectedEvent. Expanded with a selected
                // coupon, or any other coupon state, does nothing. Example: expanded=false with
                // CouponsAvailableState navigates.
                if (!expanded && currentCoupon) {
                    val navigator = owner.viewModel.dependencies.routerLazy.value.navigator
                    val couponFragment = CouponFragment()
                    navigator.navigate(
                        couponFragment,
                        h0(navigator, 17, couponFragment)
                    )
                } else if (expanded && coupon is CouponsAvailableState) {
                    owner.viewModel.events.put(CouponSelectedEvent)
                }
            }
            // The toggle acts only when a coupon is already selected, and only for application and
            // product states.
            PURCHASE_COUPON_TOGGLE -> {
                when (val state = owner.viewModel.state.value) {
                    is ApplicationPurchaseState -> {
                        val coupon = state.coupon
                        if (coupon is SelectedCouponState) {
                            // When expanded, only a ToggleEvent is posted and the state is left
                            // unchanged.
                            if (state.expanded) {
                                owner.viewModel.events.put(ToggleEvent)
                            } else {
                                // When collapsed, the coupon is first marked CouponsLoadingState
                                // with the same item, then the purchase restarts with that
                                // coupon's payment method. The result callback receives the state
                                // captured before this change, plus the invoice id.
                                owner.viewModel.state.put(
                                    state.copy(coupon = CouponsLoadingState(coupon.item))
                                )
                                val invoiceId = state.purchase.invoiceId
                                owner.viewModel.startPurchase(
                                    paymentMethod = coupon.item.paymentMethod,
                                    purchaseId = state.purchase.purchaseId,
                                    product = AnalyticsProductType.APPLICATION,
                                    invoiceId = invoiceId,
                                    onResult = kotlinx.coroutines.internal.DeferredCall(owner.viewModel, state, invoiceId, 7)
                                )
                            }
                        }
                    }
                    is ProductPurchaseState -> {
                        val coupon = state.coupon
                        if (coupon is SelectedCouponState) {
                            // The product type is mapped once and used both for startPurchase and
                            // for the result handler.
                            val product = AnalyticsProductTypeMapper.map(state.purchase.productType)
                            if (state.expanded) {
                                owner.viewModel.events.put(ToggleEvent)
                            } else {
                                owner.viewModel.state.put(
                                    state.copy(coupon = CouponsLoadingState(coupon.item))
                                )
                                val invoiceId = state.purchase.invoiceId
                                // This works like the application branch, except that the
                                // analytics type is mapped and PurchaseCreationErrorHandler, which
                                // also gets that type, handles the result.
                                owner.viewModel.startPurchase(
                                    paymentMethod = coupon.item.paymentMethod,
                                    purchaseId = state.purchase.purchaseId,
                                    product = product,
                                    invoiceId = invoiceId,
                                    onResult = PurchaseCreationErrorHandler(owner.viewModel, state, product, invoiceId)
                                )
                            }
                        }
                    }
                    else -> Unit
                }
            }
            PURCHASE_DETAILS -> {
                // The discount icon, if present, turns a further 180 degrees on every click, even
                // when the state below is empty or null, so its angle goes 0, 180, 360.
                owner.detailsDiscountIcon?.also {
                    it.animate().rotation(it.rotation + 180f).start()
                }
                when (val state = owner.viewModel.state.value) {
                    is ApplicationPurchaseState -> {
                        // This flips detailsVisible. From false, it becomes true,
                        // trackPurchaseClick is sent and the copy is stored. The next click stores
                        // false with no event, so only openings are tracked.
                        val expanded = !state.priceInfo.detailsVisible
                        if (!state.priceInfo.detailsVisible) {
                            owner.viewModel.dependencies.analytics
                                .trackPurchaseClick(
                                    product = AnalyticsProductType.APPLICATION,
                                    invoiceId = state.purchase.invoiceId,
                                    purchaseId = state.purchase.purchaseId
                                )
                        }
                        owner.viewModel.state.put(
                            state.copy(
                                priceInfo = state.priceInfo.copy(
                                    detailsVisible = expanded
                                )
                            )
                        )
                    }
                    is ProductPurchaseState -> {
                        // Same flip and opening-only tracking as for application, with the mapped
                        // product type.
                        val expanded = !state.priceInfo.detailsVisible
                        if (!state.priceInfo.detailsVisible) {
                            owner.viewModel.dependencies.analytics
                                .trackPurchaseClick(
                                    product = AnalyticsProductTypeMapper.map(state.purchase.productType),
                                    invoiceId = state.purchase.invoiceId,
                                    purchaseId = state.purchase.purchaseId
                                )
                        }

                        owner.viewModel.state.put(
                            state.copy(
                                priceInfo = state.priceInfo.copy(
                                    detailsVisible = expanded
                                )
                            )
                        )
                    }
                    is SubscriptionPurchaseState -> {
                        // Subscriptions keep their open flag in state.expanded instead of
                        // priceInfo, but follow the same rule of tracking only on opening.
                        val expanded = !state.expanded
                        if (!state.expanded) {
                            owner.viewModel.dependencies.analytics
                                .trackPurchaseClick(
                                    product = AnalyticsProductType.SUBSCRIPTION,
                                    invoiceId = state.purchase.invoiceId,
                                    purchaseId = state.purchase.purchaseId
                                )
                        }
                        owner.viewModel.state.put(
                            state.copy(
                                expanded = expanded
                            )
                        )
                    }
                    else -> return
                }
            }
            // Opens the payment method list for the current purchase. An empty or null state
            // returns without navigating.
            PURCHASE_METHODS -> {
                val purchaseId = when (val state = owner.viewModel.state.value) {
                    is ApplicationPurchaseState -> {
                        state.purchase.purchaseId
                    }
                    is ProductPurchaseState -> {
                        state.purchase.purchaseId
                    }
                    is SubscriptionPurchaseState -> {
                        state.purchase.purchaseId
                    }
                    EmptyPurchaseState, null -> {
                        return
                    }
                }
                val navigator = owner.viewModel.dependencies.routerLazy.value.navigator
                val fragment = PaymentMethodsFragment()
                // The purchase id is attached as an argument before the fragment is handed to
                // navigate.
                fragment.arguments = bundleOf("purchaseId" to purchaseId)
                navigator.navigate(
                    fragment,
                    h0(navigator, 18, fragment)
                )
            }
            // Opens the consent page through an ACTION_VIEW intent.
            PURCHASE_CONSENT -> {
                val navigator = owner.viewModel.dependencies.routerLazy.value.navigator
                // runCatching discards any failure, such as ActivityNotFoundException when no app
                // can show the link, so the click then simply does nothing.
                runCatching {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://www.rustore.ru/help/legal/concent")
                    )
                    // Android requires NEW_TASK when startActivity is called from a context that
                    // is not an Activity, which navigator.context may be.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    navigator.context.startActivity(intent)
                }
            }
            else -> {
                // Any actionId outside 0 to 7 is taken as the account click. Only product and
                // subscription states send paySheetAccount.click and then call openAccount.
                // Application, empty and null states are ignored.
                when (val state = owner.viewModel.state.value) {
                    is ApplicationPurchaseState,
                    is EmptyPurchaseState, null -> Unit
                    is ProductPurchaseState -> {
                        val analytics = owner.viewModel.dependencies.analytics
                        val product = AnalyticsProductTypeMapper.map(state.purchase.productType)
                        val params = buildMap {
                            putAll(analytics.generalParametersFactory.create())
                            com.google.android.gms.common.wrappers.a.c(this, product.value, state.purchase.invoiceId)
                            // Unlike the coupon event, this one also carries the purchase id's
                            // value.
                            put("purchaseId", state.purchase.purchaseId.value)
                        }
                        analytics.sender.sendEvent("paySheetAccount.click", params)
                        owner.viewModel.openAccount()
                    }
                    is SubscriptionPurchaseState -> {
                        val analytics = owner.viewModel.dependencies.analytics
                        // The subscription case uses the purchase's mapped product type, not the
                        // SUBSCRIPTION constant that the details branch uses.
                        val product = AnalyticsProductTypeMapper.map(state.purchase.productType)
                        val params = buildMap {
                            putAll(analytics.generalParametersFactory.create())
                            com.google.android.gms.common.wrappers.a.c(this, product.value, state.purchase.invoiceId)
                            put("purchaseId", state.purchase.purchaseId.value)
                        }
                        analytics.sender.sendEvent("paySheetAccount.click", params)
                        owner.viewModel.openAccount()
                    }
                }
            }
        }
    }

    /**
     * Action ids run from 0 to 7. Any other value reaches the account branch.
     */
    companion object {
        private const val PURCHASE_CLOSE = 0
        private const val PURCHASE_CANCEL = 1
        private const val PURCHASE_BUY = 2
        private const val PURCHASE_COUPON_CLICK = 3
        private const val PURCHASE_COUPON_TOGGLE = 4
        private const val PURCHASE_DETAILS = 5
        private const val PURCHASE_METHODS = 6
        private const val PURCHASE_CONSENT = 7
    }
}
