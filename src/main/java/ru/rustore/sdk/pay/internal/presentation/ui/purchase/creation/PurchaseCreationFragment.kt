/*
 * Drives the purchase sheet of the pay SDK. onViewCreated first looks up every view it needs, then
 * sends each click to the view model, and finally subscribes to four view model streams on the
 * main scheduler. The product and user streams feed showProductInfo and showUserInfo. The state
 * and event streams go to PurchaseCreationCallback. The remaining public methods take values that
 * are already prepared and only set text, colors, tints and visibility. onDestroyView disposes all
 * four subscriptions, so nothing writes to views that are gone.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation

import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import okhttp3.internal.platform.PlatformHelpers
import ru.n3studio.words.R
import ru.rustore.sdk.imaging.internal.BundleUtils
import ru.rustore.sdk.install.identifier.internal.di.ImageLoader
import ru.rustore.sdk.pay.internal.di.DependencyContainer
import ru.rustore.sdk.pay.internal.payment.method.domain.BankCardPaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.SavedBankCardPaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.SberPayPaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.SbpPaymentMethod
import ru.rustore.sdk.pay.internal.presentation.model.PriceInfo
import ru.rustore.sdk.pay.internal.presentation.navigation.PurchaseCreationCallback
import ru.rustore.sdk.pay.internal.presentation.ui.bank.BankAppsAdapter
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.CouponState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.CouponsAvailableState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.CouponsHiddenState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.CouponsLoadingState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.PurchaseCreationViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.SelectedCouponState
import ru.rustore.sdk.pay.internal.purchase.subscription.domain.DaySubscriptionPeriod
import ru.rustore.sdk.pay.internal.purchase.subscription.domain.MonthSubscriptionPeriod
import ru.rustore.sdk.pay.internal.purchase.subscription.domain.SubscriptionPeriod2
import ru.rustore.sdk.pay.internal.purchase.subscription.domain.YearSubscriptionPeriod
import ru.rustore.sdk.pay.internal.user.domain.UserInfo
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.pay.model.SdkTheme
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.observable.ObservableMerge
import ru.rustore.sdk.reactive.observable.observeOn
import ru.rustore.sdk.reactive.observable.subscribe

/**
 * The layout is inflated by the Fragment constructor argument, so onViewCreated can find its
 * views.
 */
internal class PurchaseCreationFragment: Fragment(R.layout.sdk_pay_purchase_creation_layout) {

    /**
     * viewModels() creates the view model lazily on first access and scopes it to this fragment,
     * so it outlives configuration changes while the views below do not.
     */
    internal val viewModel: PurchaseCreationViewModel by viewModels()

    /**
     * Each view field starts null and is filled in onViewCreated. Every later write goes through
     * ?., so a view missing from the layout is skipped instead of throwing.
     */
    internal var testModeMarker: TextView? = null
    internal var testModeMarkerSpacer: View? = null
    internal var progressIndicatorLayout: LinearLayout? = null
    internal var contentLayout: LinearLayout? = null
    internal var productImage: ImageView? = null
    internal var productTitle: TextView? = null
    internal var productSubtitle: TextView? = null
    private var priceCell: View? = null
    internal var priceView: TextView? = null
    private var originalPriceView: TextView? = null
    internal var purchaseIntervalView: TextView? = null
    private var detailsOriginalPrice: TextView? = null
    internal var detailsDiscountIcon: ImageView? = null
    internal var priceDetailsLayout: View? = null
    private var discountLayout: View? = null
    private var discountView: TextView? = null
    private var totalPriceView: TextView? = null
    internal var couponsCell: View? = null
    private var couponContentLayout: View? = null
    private var couponUnselectProgress: View? = null
    private var couponsCount: TextView? = null
    private var selectedCouponNominalLayout: View? = null
    private var selectedCouponNominal: TextView? = null
    private var unselectCouponIcon: View? = null
    private var openCouponListIcon: View? = null
    private var userInfoLayout: LinearLayout? = null
    private var userNameView: TextView? = null
    private var userAvatar: ImageView? = null
    private var userInfoActionIcon: ImageView? = null
    internal var basicPurchaseButtonLayout: FrameLayout? = null
    internal var purchaseButton: Button? = null
    internal var sbpPurchaseButtonLayout: FrameLayout? = null
    private var sbpPurchaseButtonPrice: TextView? = null
    internal var sberPayPurchaseButtonLayout: FrameLayout? = null
    private var sberPayPurchaseButtonPrice: TextView? = null
    private var paymentMethodBlock: LinearLayout? = null
    private var paymentMethodsList: RecyclerView? = null
    /**
     * Built in onViewCreated and cleared in onDestroyView. After that, updatePaymentMethods
     * submits nothing.
     */
    private var paymentMethodAdapter: BankAppsAdapter? = null
    internal var unauthorizedConditionsLayout: LinearLayout? = null
    private var conditionsLink: TextView? = null
    internal var promoTariffCell: View? = null
    internal var promoTariffInterval: TextView? = null
    internal var promoTariffPrice: TextView? = null
    internal var startTariffCell: View? = null
    internal var startTariffInterval: TextView? = null
    internal var startTariffPrice: TextView? = null
    internal var standardTariffCell: View? = null
    internal var standardTariffInterval: TextView? = null
    internal var standardTariffPrice: TextView? = null
    internal var subscriptionTariffsLayout: View? = null
    internal var subscriptionTotalPrice: TextView? = null
    /**
     * Held so that onDestroyView can dispose them.
     */
    private var productSubscription: ObservableMerge? = null
    private var userSubscription: ObservableMerge? = null
    internal var subscriptionPromoTariffContent: View? = null

    private var stateSubscription: ObservableMerge? = null
    private var eventSubscription: ObservableMerge? = null

    /** The purchase call asked for the dark SDK theme. */
    internal val isDarkTheme: Boolean
        /**
         * The one-argument getSerializableExtra is deprecated from API 33 but still works on every
         * level. A missing extra compares unequal to DARK, so the light theme is the default.
         */
        @Suppress("DEPRECATION")
        get() = requireActivity().intent.getSerializableExtra("SDK_THEME_TAG") == SdkTheme.DARK

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        testModeMarker = view.findViewById(R.id.test_mode_marker)
        testModeMarkerSpacer = view.findViewById(R.id.test_mode_marker_spaser)
        progressIndicatorLayout = view.findViewById(R.id.progress_indicator_layout)
        contentLayout = view.findViewById(R.id.content_layout)
        productImage = view.findViewById(R.id.product_image)
        productTitle = view.findViewById(R.id.product_title)
        productSubtitle = view.findViewById(R.id.product_subtitle)
        priceCell = view.findViewById(R.id.price_cell)
        priceView = view.findViewById(R.id.price)
        originalPriceView = view.findViewById(R.id.original_price)
        purchaseIntervalView = view.findViewById(R.id.purchase_interval)
        detailsOriginalPrice = view.findViewById(R.id.details_original_price)
        detailsDiscountIcon = view.findViewById(R.id.details_discount_icon)
        priceDetailsLayout = view.findViewById(R.id.price_details_layout)
        discountLayout = view.findViewById(R.id.discount_layout)
        discountView = view.findViewById(R.id.discount)
        totalPriceView = view.findViewById(R.id.total_price)
        couponsCell = view.findViewById(R.id.coupons_cell_layout)
        couponContentLayout = view.findViewById(R.id.coupon_content_layout)
        couponUnselectProgress = view.findViewById(R.id.coupon_unselect_progress_indicator)
        couponsCount = view.findViewById(R.id.coupons_count)
        selectedCouponNominalLayout = view.findViewById(R.id.selected_coupon_nominal_layout)
        selectedCouponNominal = view.findViewById(R.id.selected_coupon_nominal)
        unselectCouponIcon = view.findViewById(R.id.unselect_coupon_icon)
        openCouponListIcon = view.findViewById(R.id.open_coupon_list_icon)
        basicPurchaseButtonLayout = view.findViewById(R.id.basic_purchase_button_layout)
        purchaseButton = view.findViewById(R.id.purchase_button)
        sbpPurchaseButtonLayout = view.findViewById(R.id.sbp_purchase_button)
        sberPayPurchaseButtonLayout = view.findViewById(R.id.sber_pay_purchase_button)
        // The price labels are looked up inside their button layouts, not in the whole view tree.
        sbpPurchaseButtonPrice = sbpPurchaseButtonLayout?.findViewById(R.id.sbp_purchase_button_price)
        sberPayPurchaseButtonPrice = sberPayPurchaseButtonLayout?.findViewById(R.id.sber_pay_purchase_button_price)
        paymentMethodBlock = view.findViewById(R.id.payment_method_block)
        // The !! makes the payment methods list a hard requirement of the layout, unlike the views
        // above.
        val paymentMethodsRecycler: RecyclerView = view.findViewById(R.id.payment_methods)!!
        // The adapter gets a (PaymentMethod) -> Unit callback that names the view model's
        // selectPaymentMethod.
        paymentMethodAdapter = BankAppsAdapter(kotlinx.coroutines.j0(1, viewModel, PurchaseCreationViewModel::class.java, "selectPaymentMethod", "selectPaymentMethod(Lru/rustore/sdk/pay/internal/payment/method/domain/PaymentMethod;)V", 0, 25) as (PaymentMethod) -> Unit)
        paymentMethodsRecycler.adapter = paymentMethodAdapter
        // With no item animator, resubmitted lists are redrawn without change animations, for
        // example when only the selected mark moves.
        paymentMethodsRecycler.itemAnimator = null
        paymentMethodsList = paymentMethodsRecycler
        unauthorizedConditionsLayout = view.findViewById(R.id.unauthorized_conditions_content)
        conditionsLink = unauthorizedConditionsLayout?.findViewById(R.id.conditions_link)
        promoTariffCell = view.findViewById(R.id.promo_tariff_cell)
        promoTariffInterval = view.findViewById(R.id.promo_tariff_interval)
        promoTariffPrice = view.findViewById(R.id.promo_tariff_price)
        startTariffCell = view.findViewById(R.id.start_tariff_cell)
        startTariffInterval = view.findViewById(R.id.start_tariff_interval)
        startTariffPrice = view.findViewById(R.id.start_tariff_price)
        standardTariffCell = view.findViewById(R.id.standard_tariff_cell)
        standardTariffInterval = view.findViewById(R.id.standard_tariff_interval)
        standardTariffPrice = view.findViewById(R.id.standard_tariff_price)
        subscriptionTariffsLayout = view.findViewById(R.id.subscription_tariffs_layout)
        subscriptionTotalPrice = view.findViewById(R.id.subscription_total_price)
        subscriptionPromoTariffContent = view.findViewById(R.id.subscription_promo_tariff_purchase_content)
        userInfoLayout = view.findViewById(R.id.user_info)
        // The user name, avatar and action icon are searched only inside the user info block.
        userNameView = userInfoLayout?.findViewById(R.id.user_name)
        userAvatar = userInfoLayout?.findViewById(R.id.user_avatar)
        userInfoActionIcon = userInfoLayout?.findViewById(R.id.user_info_action_icon)

        // Every click is forwarded to the view model, the sheet's cells through PaySheetClickListener
        // (id 8: the account). The fragment keeps no purchase state of its own.
        purchaseButton?.setOnClickListener { viewModel.onPurchaseButtonClick() }
        sbpPurchaseButtonLayout?.setOnClickListener { viewModel.onSbpPurchaseButtonClick() }
        sberPayPurchaseButtonLayout?.setOnClickListener { viewModel.onSberPayPurchaseButtonClick() }
        couponsCell?.setOnClickListener(PaySheetClickListener(this, 3))
        selectedCouponNominalLayout?.setOnClickListener(PaySheetClickListener(this, 4))
        priceCell?.setOnClickListener(PaySheetClickListener(this, 5))
        paymentMethodBlock?.setOnClickListener(PaySheetClickListener(this, 6))
        conditionsLink?.setOnClickListener(PaySheetClickListener(this, 7))
        userInfoLayout?.setOnClickListener(PaySheetClickListener(this, 8))

        // Views may only be touched on the main thread, hence observeOn before each subscribe.
        productSubscription = androidx.appcompat.app.a.t(viewModel.productObservable)
            .observeOn(Schedulers.main())
            .subscribe(onNext = ::showProductInfo)
        userSubscription = androidx.appcompat.app.a.t(viewModel.userObservable)
            .observeOn(Schedulers.main())
            .subscribe(onNext = ::showUserInfo)
        // The rest of the sheet is drawn from the state, and the events show as messages.
        stateSubscription = androidx.appcompat.app.a.t(viewModel.state)
            .observeOn(Schedulers.main())
            .subscribe(onNext = PurchaseCreationCallback(this, 1))
        eventSubscription = androidx.appcompat.app.a.t(viewModel.events)
            .observeOn(Schedulers.main())
            .subscribe(onNext = PurchaseCreationCallback(this, 2))
    }

    override fun onDestroyView() {
        paymentMethodAdapter = null
        // Disposing before super.onDestroyView stops late emissions from reaching views that are
        // being torn down.
        productSubscription?.dispose()
        userSubscription?.dispose()
        stateSubscription?.dispose()
        eventSubscription?.dispose()
        super.onDestroyView()
    }

    /**
     * Picks the day, month or year plural resource by period type. The when has no else branch, so
     * these three types cover every SubscriptionPeriod2.
     */
    fun formatSubscriptionPeriod(period: SubscriptionPeriod2): String {
        return when (period) {
            is DaySubscriptionPeriod -> {
                // For a count of 1, only the quantity is passed. For any other count, period.count
                // is passed again as the format argument. For example, a count of 3 calls
                // pluralText with 3 and 3.
                if (period.count == 1) {
                    PlatformHelpers.pluralText(requireContext(), R.plurals.sdk_pay_days_count, period.count)
                } else {
                    PlatformHelpers.pluralText(requireContext(), R.plurals.sdk_pay_days_count, period.count, period.count)
                }
            }
            is MonthSubscriptionPeriod -> {
                if (period.count == 1) {
                    PlatformHelpers.pluralText(requireContext(), R.plurals.sdk_pay_months_count, period.count)
                } else {
                    PlatformHelpers.pluralText(requireContext(), R.plurals.sdk_pay_months_count, period.count, period.count)
                }
            }
            is YearSubscriptionPeriod -> {
                if (period.count == 1) {
                    PlatformHelpers.pluralText(requireContext(), R.plurals.sdk_pay_years_count, period.count)
                } else {
                    PlatformHelpers.pluralText(requireContext(), R.plurals.sdk_pay_years_count, period.count, period.count)
                }
            }
        }
    }

    /**
     * proceed only switches the main button's wording. The SBP and SberPay labels always use the
     * plain purchase string with the same price.
     */
    fun showPurchaseButtons(price: String, proceed: Boolean, paymentMethod: PaymentMethod) {
        purchaseButton?.text = if (proceed) {
            getString(R.string.sdk_pay_proceed_purchase_button, price)
        } else {
            getString(R.string.sdk_pay_purchase_button, price)
        }
        sbpPurchaseButtonPrice?.text = getString(R.string.sdk_pay_purchase_button, price)
        sberPayPurchaseButtonPrice?.text = getString(R.string.sdk_pay_purchase_button, price)
        // All three labels are set on every call. Visibility then picks the layout, so switching
        // the payment method needs no relabeling. For example, SbpPaymentMethod leaves only the
        // SBP layout shown, and a method matching none of the three checks hides all of them.
        basicPurchaseButtonLayout?.isVisible = paymentMethod is BankCardPaymentMethod || paymentMethod is SavedBankCardPaymentMethod
        sbpPurchaseButtonLayout?.isVisible = paymentMethod == SbpPaymentMethod
        sberPayPurchaseButtonLayout?.isVisible = paymentMethod == SberPayPaymentMethod
    }

    fun updatePaymentMethods(paymentMethods: List<UiPaymentMethodItem>) {
        // The differ compares the new list with the current one, and the null argument means no
        // callback runs when the diff is applied.
        paymentMethodAdapter?.let { adapter -> adapter.differ.submitList(paymentMethods, null) }
        // indexOfFirst returns -1 when no item is selected; coercing it to 0 scrolls to the start
        // of the list instead.
        val selectedIndex = paymentMethods.indexOfFirst { it.selected }.coerceAtLeast(0)
        paymentMethodsList?.smoothScrollToPosition(selectedIndex)
    }

    /**
     * Always presents a one-time purchase: the subscription tariffs are hidden and the interval
     * text is the one-time title.
     */
    fun showProductInfo(purchaseInfo: PriceInfo) {
        subscriptionTariffsLayout?.isVisible = false
        purchaseIntervalView?.text = getString(R.string.sdk_pay_one_time_purchase_title)
        priceDetailsLayout?.isVisible = purchaseInfo.detailsVisible
        detailsOriginalPrice?.apply {
            text = purchaseInfo.originalPrice
        }
        // With a discount, the main price shows the total and the original price appears struck
        // through. For example, originalPrice "1000", discount "100" and totalPrice "900" show 900
        // as the price, a struck-through 1000 and a discount row reading 100.
        if (purchaseInfo.discount != null) {
            priceView?.text = purchaseInfo.totalPrice
            originalPriceView?.apply {
                isVisible = true
                // The flag is OR-ed in and never removed. In the no-discount branch the view is
                // hidden instead.
                paintFlags = paintFlags or STRIKE_THRU_TEXT_FLAG
                text = purchaseInfo.originalPrice
            }
            discountLayout?.isVisible = true
            discountView?.text = purchaseInfo.discount
        } else {
            priceView?.text = purchaseInfo.originalPrice
            originalPriceView?.isVisible = false
            discountLayout?.isVisible = false
        }
        // Set in both branches, so the details total always follows totalPrice, even when the main
        // price shows originalPrice.
        totalPriceView?.text = purchaseInfo.totalPrice
    }

    /**
     * A null user hides the whole block. Its inner views keep their last values until a user
     * arrives again.
     */
    fun showUserInfo(userInfo: UserInfo?) {
        if (userInfo != null) {
            userNameView?.text = userInfo.name
            // With no avatar, no load is started and the avatar view keeps whatever image it had.
            userInfo.avatar?.let { url -> userAvatar?.let { ImageLoader.loadImage(it, url.value, R.drawable.sdk_pay_no_user_avatar) } }
            userInfoLayout?.isVisible = true
            userInfoActionIcon?.isVisible = true
        } else {
            userInfoLayout?.isVisible = false
        }
    }

    /**
     * The isDarkTheme parameter shadows the property of the same name, so colors follow the
     * caller's value, not the activity intent.
     */
    fun applyCouponsState(isDarkTheme: Boolean, couponState: CouponState) {
        when (couponState) {
            is CouponsHiddenState -> {
                // Only the outer cell is hidden; the inner views keep the state they had before.
                couponsCell?.isVisible = false
            }
            is CouponsAvailableState -> {
                couponsCell?.isVisible = true
                couponContentLayout?.isVisible = true
                // In the dark theme the open-list arrow is hidden in this state and the selected
                // state, but the loading state shows it.
                openCouponListIcon?.isVisible = !isDarkTheme
                couponUnselectProgress?.isVisible = false
                selectedCouponNominalLayout?.isVisible = false
                couponsCount?.isVisible = true
                couponsCount?.let { view ->
                    val backgroundColor = requireContext().getColor(
                        if (isDarkTheme) { BundleUtils.resolveColorRes(R.attr.sdk_pay_surface_tertiary, R.color.sdk_pay_surface_tertiary_light, this@PurchaseCreationFragment) }
                        else { BundleUtils.resolveColorRes(R.attr.sdk_pay_icon_accent, R.color.sdk_pay_icon_accent_light, this@PurchaseCreationFragment) }
                    )
                    val textColor = requireContext().getColor(
                        if (isDarkTheme) { BundleUtils.resolveColorRes(R.attr.sdk_pay_text_secondary, R.color.sdk_pay_text_secondary_light, this@PurchaseCreationFragment) }
                        else { BundleUtils.resolveColorRes(R.attr.sdk_pay_text_quaternary_constant, R.color.sdk_pay_text_quaternary_constant_light, this@PurchaseCreationFragment) }
                    )
                    // Tints the count badge's background drawable; a badge with no background gets
                    // no tint.
                    view.background?.setTint(backgroundColor)

                    view.setTextColor(textColor)
                    // The badge shows the number of coupons from the state, for example "3".
                    view.text = couponState.count.toString()
                }
            }
            is SelectedCouponState -> {
                couponsCell?.isVisible = true
                couponContentLayout?.isVisible = true
                openCouponListIcon?.isVisible = !isDarkTheme
                couponUnselectProgress?.isVisible = false
                couponsCount?.isVisible = false
                selectedCouponNominalLayout?.isVisible = true
                // The unselect icon follows the same rule as the open-list arrow: hidden in the
                // dark theme.
                unselectCouponIcon?.isVisible = !isDarkTheme
                val nominalBackgroundColor = requireContext().getColor(
                    if (isDarkTheme) {
                        BundleUtils.resolveColorRes(R.attr.sdk_pay_surface_tertiary, R.color.sdk_pay_surface_tertiary_light, this@PurchaseCreationFragment)
                    } else {
                        // Badge color depends on the coupon type
                        when (androidx.constraintlayout.solver.i.c(couponState.coupon.segment)) {
                            // An index outside 0 to 8 throws NoWhenBranchMatchedException, so the
                            // index obtained from coupon.segment must be one of these nine values.
                            // Indices 0 and 4 to 8 share the purple badge.
                            0, 4, 5, 6, 7, 8 -> BundleUtils.resolveColorRes(R.attr.sdk_pay_rainbow_purple, R.color.sdk_pay_rainbow_purple_light, this@PurchaseCreationFragment)
                            1 -> BundleUtils.resolveColorRes(R.attr.sdk_pay_rainbow_violet, R.color.sdk_pay_rainbow_violet_light, this@PurchaseCreationFragment)
                            2 -> BundleUtils.resolveColorRes(R.attr.sdk_pay_rainbow_raspberry_pink, R.color.sdk_pay_rainbow_raspberry_pink_light, this@PurchaseCreationFragment)
                            3 -> BundleUtils.resolveColorRes(R.attr.sdk_pay_rainbow_green, R.color.sdk_pay_rainbow_green_light, this@PurchaseCreationFragment)
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                )
                selectedCouponNominalLayout?.background?.setTint(nominalBackgroundColor)
                // The shared container must exist before a coupon is drawn; otherwise this throws
                // RuStorePayClientNotCreated with the message shown.
                val dependencyContainer = DependencyContainer.instance
                    ?: throw RuStorePaymentException.RuStorePayClientNotCreated("To get an instance of the RuStorePayClient, you must first initialize it")
                // The formatted nominal gets a leading minus: if formatNominal returns "100", the
                // label reads "-100".
                val nominalText = "-${dependencyContainer.nominalUiMapper.formatNominal(couponState.coupon.nominal)}"
                selectedCouponNominal?.let { view ->
                    view.setTextColor(requireContext().getColor(
                        if (isDarkTheme) {
                            BundleUtils.resolveColorRes(R.attr.sdk_pay_text_secondary, R.color.sdk_pay_text_secondary_light, this@PurchaseCreationFragment)
                        } else {
                            BundleUtils.resolveColorRes(R.attr.sdk_pay_text_quaternary_constant, R.color.sdk_pay_text_quaternary_constant_light, this@PurchaseCreationFragment)
                        }
                    ))
                    val compoundDrawableColor = requireContext().getColor(
                        if (isDarkTheme) {
                            BundleUtils.resolveColorRes(R.attr.sdk_pay_icon_tertiary, R.color.sdk_pay_icon_tertiary_light, this@PurchaseCreationFragment)
                        } else {
                            BundleUtils.resolveColorRes(R.attr.sdk_pay_icon_constant, R.color.sdk_pay_icon_constant_light, this@PurchaseCreationFragment)
                        }
                    )
                    view.text = nominalText
                    // SRC_IN keeps each compound drawable's shape but replaces its colors with the
                    // chosen one. Missing drawable slots are null and are skipped.
                    view.compoundDrawables.forEach {
                        it?.colorFilter = PorterDuffColorFilter(compoundDrawableColor, PorterDuff.Mode.SRC_IN)
                    }
                }
            }
            is CouponsLoadingState -> {
                // Loading swaps the whole coupon content for the progress indicator, so the count
                // and nominal views are left as they were.
                couponsCell?.isVisible = true
                openCouponListIcon?.isVisible = true
                couponContentLayout?.isVisible = false
                couponUnselectProgress?.isVisible = true
            }
        }
    }

    companion object {

        /**
         * Uppercases only the first character, using Locale.ROOT so the result does not depend on
         * the device language: "i" becomes "I" even under a Turkish locale. An empty string is
         * returned unchanged.
         */
        fun String.capitalizeFirstLetter(): String {
            return replaceFirstChar { it.uppercase(Locale.ROOT) }
        }
    }
}
