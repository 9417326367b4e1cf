/*
 * Acts as a single callback whose integer mode picks one of three jobs for a
 * PurchaseCreationFragment. Mode 0 adds that fragment to a FragmentTransaction with enter and exit
 * animations. Mode 1 draws a PurchaseState onto the fragment's views, with one branch each for
 * application, product, subscription and empty states. Any other mode takes a
 * PurchaseCreationEvent and passes a coupon message, together with the coupons cell, to a helper.
 * The argument arrives as Any and is cast to the type the mode expects, so a mismatched pair
 * throws ClassCastException; all three jobs read and write the fragment's nullable view fields.
 */
package ru.rustore.sdk.pay.internal.presentation.navigation

import android.view.View
import androidx.fragment.app.FragmentTransaction
import ru.n3studio.words.R
import ru.rustore.sdk.install.identifier.internal.di.ImageLoader
import ru.rustore.sdk.pay.internal.payment.method.domain.BankCardPaymentMethod
import ru.rustore.sdk.pay.internal.presentation.tariff.PromoTariff
import ru.rustore.sdk.pay.internal.presentation.tariff.StandardTariff
import ru.rustore.sdk.pay.internal.presentation.tariff.StartTariff
import ru.rustore.sdk.pay.internal.presentation.tariff.Tariff
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.PurchaseCreationFragment
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.PurchaseCreationFragment.Companion.capitalizeFirstLetter
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.ApplicationPurchaseState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.CouponSelectedEvent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.CouponUnselectErrorEvent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.EmptyPurchaseState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.ProductPurchaseState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.PurchaseCreationEvent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.PurchaseState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.SubscriptionPurchaseState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.ToggleEvent

/**
 * One instance serves one mode; the fragment is both the thing added in mode 0 and the holder of
 * every view written in the other modes, and each view is reached through ?. so a missing view is
 * skipped.
 */
internal class PurchaseCreationCallback(
    val fragment: PurchaseCreationFragment,
    val mode: Int
) : Function1<Any, Unit> {

    /**
     * The type of p1 is fixed by mode: FragmentTransaction for 0, PurchaseState for 1,
     * PurchaseCreationEvent for anything else.
     */
    override fun invoke(p1: Any) {
        when (mode) {
            0 -> {
                with(p1 as FragmentTransaction) {
                    // Four resources fill enter, exit, popEnter and popExit in that order, so only
                    // entry uses the move-up fade and every other transition is a plain fade-out.
                    setCustomAnimations(
                        R.anim.sdk_pay_anim_fade_in_move_up,
                        R.anim.sdk_pay_anim_fade_out,
                        R.anim.sdk_pay_anim_fade_out,
                        R.anim.sdk_pay_anim_fade_out,
                    )
                    // Placed in the sheet's container; the tag is the class simple name.
                    add(R.id.pay_container, fragment, PurchaseCreationFragment::class.java.simpleName)
                }
            }

            1 -> {
                when (val state = p1 as PurchaseState) {
                    is ApplicationPurchaseState -> {
                        with(fragment) {
                            // Leaving the empty state: the progress layout hides and the content
                            // shows, undoing what the EmptyPurchaseState branch sets.
                            progressIndicatorLayout?.visibility = View.GONE
                            contentLayout?.visibility = View.VISIBLE
                            testModeMarker?.visibility = if (state.testMode) View.VISIBLE else View.GONE

                            val priceInfo = state.priceInfo

                            showProductInfo(priceInfo)
                            // isDarkTheme comes from the fragment, so coupon styling follows the
                            // fragment's current theme.
                            applyCouponsState(isDarkTheme, state.coupon)
                            updatePaymentMethods(state.paymentMethods)
                            // The middle flag is true only when purchaseButtonsState is a
                            // BankCardPaymentMethod; the same state is also passed whole as the
                            // third argument.
                            showPurchaseButtons(
                                priceInfo.totalPrice,
                                state.purchaseButtonsState is BankCardPaymentMethod,
                                state.purchaseButtonsState
                            )

                            val applicationInfo = state.purchase.info
                            productImage?.let {
                                // The radius is read from a dimension resource in pixels, and the
                                // placeholder drawable is passed as the fallback for the icon URL.
                                ImageLoader.load(
                                    imageView = it,
                                    url = applicationInfo.icon.value,
                                    fallback = R.drawable.sdk_pay_ic_product_image_placeholder,
                                    cornerRadius = resources.getDimension(R.dimen.sdk_pay_bottom_sheet_image_product_radius)
                                )
                            }
                            productTitle?.text = applicationInfo.title.value
                            // The application branch sets the subtitle but never calls
                            // showUserInfo or touches the unauthorized-conditions layout, unlike
                            // the product and subscription branches.
                            productSubtitle?.text = getString(R.string.sdk_pay_application_purchase_subtitle)
                        }
                    }
                    is ProductPurchaseState -> {
                        with(fragment) {
                            progressIndicatorLayout?.visibility = View.GONE
                            contentLayout?.visibility = View.VISIBLE
                            testModeMarker?.visibility = if (state.testMode) View.VISIBLE else View.GONE
                            // The unauthorized-conditions block follows the state flag on each
                            // render, so it hides again when a later state clears that flag.
                            unauthorizedConditionsLayout?.visibility = if (state.unauthorized) View.VISIBLE else View.GONE

                            val priceInfo = state.priceInfo

                            showProductInfo(priceInfo)
                            applyCouponsState(isDarkTheme, state.coupon)
                            updatePaymentMethods(state.paymentMethods)
                            showPurchaseButtons(
                                priceInfo.totalPrice,
                                state.purchaseButtonsState is BankCardPaymentMethod,
                                state.purchaseButtonsState
                            )

                            val productInfo = state.purchase.product
                            productImage?.let {
                                ImageLoader.load(
                                    imageView = it,
                                    url = productInfo.icon.value,
                                    fallback = R.drawable.sdk_pay_ic_product_image_placeholder,
                                    cornerRadius = resources.getDimension(R.dimen.sdk_pay_bottom_sheet_image_product_radius)
                                )
                            }
                            productTitle?.text = productInfo.title.value
                            productSubtitle?.text = getString(R.string.sdk_pay_product_purchase_subtitle)

                            // Product purchases differ from application purchases here: user info
                            // is shown, and the item comes from purchase.product rather than
                            // purchase.info.
                            showUserInfo(state.userInfo)
                        }
                    }
                    is SubscriptionPurchaseState -> {
                        with(fragment) {
                            progressIndicatorLayout?.visibility = View.GONE

                            contentLayout?.visibility = View.VISIBLE
                            testModeMarker?.visibility = if (state.testMode) View.VISIBLE else View.GONE
                            // The spacer is shown only when the test marker is visible and user
                            // info is present, so it appears only when both are on screen.
                            testModeMarkerSpacer?.visibility =
                                if (state.userInfo != null && state.testMode) View.VISIBLE else View.GONE
                            unauthorizedConditionsLayout?.visibility =
                                if (state.unauthorized) View.VISIBLE else View.GONE

                            updatePaymentMethods(state.paymentMethods)

                            // Subscriptions never call showProductInfo or showPurchaseButtons; the
                            // price details block is hidden and the tariff rows below take its
                            // place.
                            priceDetailsLayout?.visibility = View.GONE
                            subscriptionTariffsLayout?.visibility =
                                if (state.tariffsVisible) View.VISIBLE else View.GONE

                            // The price title shows the promo tariff first, then the start tariff, then the standard one
                            priceView?.text = when (
                                val tariff: Tariff? = state.tariffs.firstOrNull { it is PromoTariff }
                                    ?: state.tariffs.firstOrNull { it is StartTariff }
                                    ?: state.tariffs.firstOrNull { it is StandardTariff }
                            ) {
                                is PromoTariff -> getString(
                                    R.string.sdk_pay_subs_promo_period_price_title,
                                    formatSubscriptionPeriod(tariff.interval)
                                )
                                is StartTariff -> getString(
                                    R.string.sdk_pay_subs_start_period_price_title,
                                    formatSubscriptionPeriod(tariff.interval),
                                    tariff.price
                                ).capitalizeFirstLetter()
                                is StandardTariff -> getString(
                                    R.string.sdk_pay_subs_standard_period_price_title,
                                    tariff.price,
                                    formatSubscriptionPeriod(tariff.interval)
                                ).capitalizeFirstLetter()
                                // With no tariff of the three kinds in the list, the price title
                                // becomes empty.
                                null -> ""
                            }

                            // filterIsInstance plus firstOrNull keeps the first tariff of each
                            // kind, so a second tariff of the same kind is ignored by everything
                            // below.
                            val promoTariff = state.tariffs.filterIsInstance<PromoTariff>().firstOrNull()
                            val startTariff = state.tariffs.filterIsInstance<StartTariff>().firstOrNull()
                            val standardTariff = state.tariffs.filterIsInstance<StandardTariff>().firstOrNull()

                            // The interval line depends on which tariffs exist, for example promo,
                            // start and standard together give the combined text with the start
                            // price nested inside, and standard alone gives a title with no price
                            // argument.
                            purchaseIntervalView?.text = when {
                                promoTariff != null && startTariff != null && standardTariff != null -> {
                                    getString(
                                        R.string.sdk_pay_subs_combine_period_purchase_interval_title,
                                        getString(
                                            R.string.sdk_pay_subs_start_period_details_title,
                                            startTariff.price
                                        ),
                                        standardTariff.price
                                    )
                                }
                                // This branch is reached when promo or start exists but not all
                                // three do; for example promo plus standard gives the start-period
                                // title with the standard price, while promo alone gives an empty
                                // line.
                                promoTariff != null || startTariff != null -> {
                                    if (standardTariff != null) {
                                        getString(
                                            R.string.sdk_pay_subs_start_period_purchase_interval_title,
                                            standardTariff.price
                                        )
                                    } else {
                                        ""
                                    }
                                }
                                standardTariff != null -> {
                                    getString(R.string.sdk_pay_subs_standard_period_purchase_interval_title)
                                }
                                else -> ""
                            }

                            promoTariffCell?.visibility = if (promoTariff != null) View.VISIBLE else View.GONE
                            val promoTariffIntervalText =
                                promoTariff?.let {
                                    formatSubscriptionPeriod(it.interval)
                                }
                            // promoTariffIntervalText is non-null only when promoTariff is, so the
                            // !! cannot meet null; the first letter is capitalized only when the
                            // interval count is 1.
                            promoTariffInterval?.text = promoTariffIntervalText?.let { text ->
                                if (promoTariff!!.interval.count == 1) text.capitalizeFirstLetter() else text
                            }
                            promoTariffPrice?.text = promoTariff?.price

                            startTariffCell?.visibility = if (startTariff != null) View.VISIBLE else View.GONE
                            val startTariffIntervalText =
                                startTariff?.let {
                                    formatSubscriptionPeriod(it.interval)
                                }
                            startTariffInterval?.text = startTariffIntervalText?.let { text ->
                                if (promoTariff != null) {
                                    getString(R.string.sdk_pay_subs_start_period_details_title, text)
                                } else {
                                    text.capitalizeFirstLetter()
                                }
                            }
                            startTariffPrice?.text = startTariff?.price

                            standardTariffCell?.visibility = if (standardTariff != null) View.VISIBLE else View.GONE
                            val standardTariffIntervalText =
                                standardTariff?.let {
                                    formatSubscriptionPeriod(it.interval)
                                }
                            standardTariffInterval?.text = standardTariffIntervalText?.let { text ->
                                if (promoTariff != null || startTariff != null) {
                                    getString(R.string.sdk_pay_subs_standard_period_details_title, text)
                                } else {
                                    getString(R.string.sdk_pay_subs_single_standard_period_details_title, text)
                                }
                            }
                            standardTariffPrice?.text = standardTariff?.price

                            // The total shows the price of the first tariff the user pays, taken
                            // in the order promo, then start, then standard; for example start
                            // plus standard shows the start price.
                            subscriptionTotalPrice?.text = when {
                                promoTariff != null -> promoTariff.price
                                startTariff != null -> startTariff.price
                                standardTariff != null -> standardTariff.price
                                else -> ""
                            }

                            // first() throws NoSuchElementException on an empty tariff list, so
                            // this branch needs at least one tariff; note it takes list order, not
                            // the promo-start-standard priority used above.
                            val displayedTariff = state.tariffs.first()
                            // The button text is built from the first tariff in the list and the
                            // fragment's resources.
                            purchaseButton?.text = okhttp3.internal.platform.d.a(displayedTariff, resources)

                            // Subscription checkout always uses the basic purchase button, and the
                            // other two button layouts are hidden whatever the payment methods
                            // are.
                            basicPurchaseButtonLayout?.visibility = View.VISIBLE
                            sbpPurchaseButtonLayout?.visibility = View.GONE
                            sberPayPurchaseButtonLayout?.visibility = View.GONE
                            // Promo content shows only when the list's first element is a
                            // PromoTariff, so with [standard, promo] the price title names the
                            // promo while this block stays hidden.
                            subscriptionPromoTariffContent?.visibility =
                                if (displayedTariff is PromoTariff) View.VISIBLE else View.GONE

                            val productInfo = state.purchase.product
                            productImage?.let {
                                ImageLoader.load(
                                    imageView = it,
                                    url = productInfo.icon.value,
                                    fallback = R.drawable.sdk_pay_ic_product_image_placeholder,
                                    cornerRadius = resources.getDimension(R.dimen.sdk_pay_bottom_sheet_image_product_radius)
                                )
                            }
                            productTitle?.text = productInfo.title.value
                            productSubtitle?.text = getString(R.string.sdk_pay_subscription_purchase_subtitle)

                            showUserInfo(state.userInfo)
                        }
                    }
                    is EmptyPurchaseState -> {
                        with(fragment) {
                            // Only the two top layouts change, so the texts and images from an
                            // earlier render stay in the hidden content until the next non-empty
                            // state.
                            progressIndicatorLayout?.visibility = View.VISIBLE
                            contentLayout?.visibility = View.GONE
                        }
                    }
                }
            }

            else -> {
                when (p1 as PurchaseCreationEvent) {
                    is CouponUnselectErrorEvent -> {
                        // With no coupons cell the event is dropped; each event type pairs the
                        // cell with its own message string.
                        fragment.couponsCell?.let {
                            androidx.appcompat.app.a.f(
                                it,
                                fragment.getString(R.string.sdk_pay_coupon_unselect_error)
                            )
                        }
                    }
                    is ToggleEvent -> {
                        // A ToggleEvent gets the unselect-locked message, which is a different
                        // string from the unselect error above.
                        fragment.couponsCell?.let {
                            androidx.appcompat.app.a.f(
                                it,
                                fragment.getString(R.string.sdk_pay_coupon_unselect_locked_message)
                            )
                        }
                    }
                    is CouponSelectedEvent -> {
                        // A CouponSelectedEvent gets the select-locked message, which matches the
                        // unselect-locked message above but for the opposite action.
                        fragment.couponsCell?.let {
                            androidx.appcompat.app.a.f(
                                it,
                                fragment.getString(R.string.sdk_pay_coupon_select_locked_message)
                            )
                        }
                    }
                }
            }
        }
    }
}
