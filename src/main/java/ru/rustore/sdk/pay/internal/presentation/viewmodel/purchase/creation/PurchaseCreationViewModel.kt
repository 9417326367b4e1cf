package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation

import androidx.core.os.bundleOf
import androidx.datastore.core.h0
import androidx.lifecycle.ViewModel
import io.flutter.plugin.platform.f
import ru.rustore.sdk.pay.internal.coupon.domain.model.NotSelectedCoupons
import ru.rustore.sdk.pay.internal.coupon.domain.model.SelectedSingleCoupon
import ru.rustore.sdk.pay.internal.payment.extras.domain.PaymentExtras
import ru.rustore.sdk.pay.internal.payment.method.domain.BankCardPaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.SberPayPaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.SbpPaymentMethod
import ru.rustore.sdk.pay.internal.network.connection.CouponDeselectAnalyticsSender
import ru.rustore.sdk.pay.internal.network.connection.PurchaseWithNewCardHandler
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsProductType
import ru.rustore.sdk.pay.internal.presentation.mapper.NominalUiMapper
import ru.rustore.sdk.pay.internal.presentation.model.PriceInfo
import ru.rustore.sdk.pay.internal.presentation.navigation.router.ResultRouter
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PaySheetComponent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PaymentComponent
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.UiPaymentMethodItem
import ru.rustore.sdk.pay.internal.presentation.ui.webauth.WebAuthFragment
import ru.rustore.sdk.pay.internal.purchase.domain.UnauthorizedSubscriptionException
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase
import ru.rustore.sdk.pay.internal.user.domain.UserInfo
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.ProductType
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.observable.Observable
import ru.rustore.sdk.reactive.observable.ObservableMerge
import ru.rustore.sdk.reactive.observable.OperatorObservable
import ru.rustore.sdk.reactive.observable.observeOn
import ru.rustore.sdk.reactive.observable.subscribe
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.SingleCreator
import ru.rustore.sdk.reactive.single.SingleOperator

/**
 * The pay sheet: makes the purchase of the active purchase call, loads its payment methods and
 * coupons and shows them; a coupon applied or removed on the coupon screen reloads them, a method
 * chosen on the methods screen becomes the selected one. When the server asks for a sign-in, the
 * sign-in takes the sheet's place.
 */
internal class PurchaseCreationViewModel : ViewModel() {
    val dependencies = PaySheetComponent.get()
    val state = f<PurchaseState>(1, 0).apply { put(EmptyPurchaseState) }
    val events = f<PurchaseCreationEvent>(0, 3)

    @Suppress("UNCHECKED_CAST")
    val productObservable = OperatorObservable(state, { it: PurchaseState -> (it as? ProductPurchaseState)?.priceInfo }, 4)
        as Observable<PriceInfo>
    val userObservable: Observable<UserInfo?> = OperatorObservable(state, { it: PurchaseState ->
        when (it) {
            is ProductPurchaseState -> it.userInfo
            is SubscriptionPurchaseState -> it.userInfo
            else -> null
        }
    })
    private var loading: ObservableMerge? = null
    private val navigator get() = dependencies.routerLazy.value.navigator
    /** The extras shown last: the coupon a removal takes off. */
    private var extras: PaymentExtras? = null
    private val couponChanges = androidx.appcompat.app.a.t(dependencies.couponCache.controller)
        .observeOn(Schedulers.main())
        .subscribe { (state.value as? ProductPurchaseState)?.let { load(SingleCreator { it.purchase }) } }
    private val methodChoices = androidx.appcompat.app.a.t(dependencies.lastUsedPaymentMethod.updates)
        .observeOn(Schedulers.main())
        .subscribe { method -> method?.let(::showSelected) }

    init {
        val activePurchase = dependencies.activePurchaseUseCase.repository.dataSource.activePurchase
        if (activePurchase == null) {
            fail(RuStorePaymentException.RuStorePayInvalidActivePurchase("No active purchase found on pay sheet"))
        } else {
            load(dependencies.purchaseCreation.create(activePurchase))
        }
    }

    /** Shows [purchase] with its payment extras, loaded anew (h0 27, which reports the purchase). */
    @Suppress("UNCHECKED_CAST")
    private fun load(purchase: Single<ProductPurchase>) {
        loading?.dispose()
        loading = (SingleOperator(purchase, h0(this, 27, dependencies.activePurchaseUseCase.repository.dataSource.activePurchase), 0) as Single<o>)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.main())
            .subscribe(::handleError) { (extras, made, signedIn) -> show(made, extras, signedIn) }
    }

    private fun show(purchase: ProductPurchase, extras: PaymentExtras, signedIn: Boolean) {
        dependencies.results.purchase = purchase
        this.extras = extras
        state.put(state(purchase, extras, signedIn))
    }

    /** The sheet of [purchase] with its [extras]; a user not [signedIn] sees the conditions. */
    fun state(purchase: ProductPurchase, extras: PaymentExtras, signedIn: Boolean): PurchaseState {
        val unauthorized = !signedIn
        val selected = extras.selectedPaymentMethod ?: extras.paymentMethods.first()
        val methods = items(extras.paymentMethods, selected)
        if (purchase.productType == ProductType.SUBSCRIPTION) {
            val tariffs = dependencies.tariffListMapper.mapTariffs(purchase.tariffs)
            return SubscriptionPurchaseState(purchase, purchase.isConsumable, unauthorized, null, tariffs, methods)
        }
        val price = dependencies.priceUiMapper.formatPrice(purchase.product.price)
        val (priceInfo, coupon) = when (val coupons = extras.couponStatus) {
            is SelectedSingleCoupon -> PriceInfo(
                dependencies.priceUiMapper.formatPrice(coupons.oldPrice),
                "-" + NominalUiMapper.formatNominal(coupons.discount.value),
                dependencies.priceUiMapper.formatPrice(coupons.newPrice),
                false,
            ) to SelectedCouponState(coupons.selectedCoupon, methods.first { it.selected })
            is NotSelectedCoupons -> PriceInfo(price, null, price, false) to CouponsAvailableState(coupons.coupons.size)
            else -> PriceInfo(price, null, price, false) to CouponsHiddenState
        }
        return ProductPurchaseState(purchase, purchase.isConsumable, unauthorized, null, priceInfo, coupon, methods, selected)
    }

    private fun items(methods: List<PaymentMethod>, selected: PaymentMethod) =
        methods.map { UiPaymentMethodItem(it, it == selected) }

    private fun handleError(error: Throwable) {
        if (error is UnauthorizedSubscriptionException) signIn(error) else fail(error)
    }

    /** The sign-in at the server's auth address takes the sheet's place (h0 16); back brings the sheet again. */
    private fun signIn(error: UnauthorizedSubscriptionException) {
        val screen = WebAuthFragment().apply { arguments = bundleOf("authUrl" to error.url) }
        navigator.navigate(screen, h0(navigator, 16, screen))
    }

    /** Ends the purchase call with [error], naming the purchase if one was made, and closes the sheet. */
    private fun fail(error: Throwable) {
        dependencies.results.publish(ResultRouter.failedResult(dependencies.results.purchase, error))
        close()
    }

    /** Closes the sheet; without a result the purchase call ends as cancelled. */
    fun close() {
        navigator.bottomSheet?.hide()
    }

    /**
     * Removes the coupon from purchase [purchaseId] (PaySheetClickListener's toggle) and reports it
     * with the purchase's [product] type and [invoiceId]; the sheet then reloads with
     * [paymentMethod], the method the coupon applied with, still chosen. [onResult] hears of a failure.
     */
    fun startPurchase(paymentMethod: PaymentMethod, purchaseId: PurchaseId, product: AnalyticsProductType, invoiceId: InvoiceId, onResult: (Throwable) -> Any?) {
        val couponId = (extras?.couponStatus as? SelectedSingleCoupon)?.selectedCoupon?.id.orEmpty()
        loading = SingleOperator(dependencies.coupons.unselect(purchaseId), CouponDeselectAnalyticsSender(this, couponId, product, invoiceId), 1)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.main())
            .subscribe(onResult) { selectPaymentMethod(paymentMethod) }
    }

    /** The basic button pays with the chosen card: a new card on the card form's page, a saved one on its screen. */
    fun onPurchaseButtonClick() {
        val (purchase, method) = when (val current = state.value) {
            is ProductPurchaseState -> current.purchase to current.purchaseButtonsState
            is SubscriptionPurchaseState -> current.purchase to current.paymentMethods.first { it.selected }.paymentMethod
            else -> return
        }
        if (method == BankCardPaymentMethod) {
            loading = PaymentComponent.get().cardPaymentInteractor.payWithNewCard(purchase.purchaseId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.main())
                .subscribe(::fail, PurchaseWithNewCardHandler(this, purchase.productType, purchase.invoiceId, purchase.purchaseId))
        } else {
            navigator.openPayment(method, purchase.purchaseId)
        }
    }

    /** The SBP button: the bank apps to pay in. */
    fun onSbpPurchaseButtonClick() {
        purchaseId()?.let { navigator.openPayment(SbpPaymentMethod, it) }
    }

    /** The SberPay button: the payment in the SberPay app. */
    fun onSberPayPurchaseButtonClick() {
        purchaseId()?.let { navigator.openPayment(SberPayPaymentMethod, it) }
    }

    private fun purchaseId() = when (val current = state.value) {
        is ProductPurchaseState -> current.purchase.purchaseId
        is SubscriptionPurchaseState -> current.purchase.purchaseId
        is ApplicationPurchaseState -> current.purchase.purchaseId
        EmptyPurchaseState, null -> null
    }

    /** A method chip: it becomes the chosen method, here and on the methods screen. */
    fun selectPaymentMethod(method: PaymentMethod) = dependencies.lastUsedPaymentMethod.save(method)

    /** The chosen [method] is marked, and its purchase button shows. */
    private fun showSelected(method: PaymentMethod) {
        when (val current = state.value) {
            is ProductPurchaseState -> if (current.paymentMethods.any { it.paymentMethod == method }) {
                state.put(current.copy(paymentMethods = items(current.paymentMethods.map { it.paymentMethod }, method), purchaseButtonsState = method))
            }
            is SubscriptionPurchaseState -> if (current.paymentMethods.any { it.paymentMethod == method }) {
                state.put(current.copy(paymentMethods = items(current.paymentMethods.map { it.paymentMethod }, method)))
            }
            else -> Unit
        }
    }

    /** The signed-in user's block: their account, in the store app. */
    fun openAccount() {
        navigator.bottomSheet?.let { okhttp3.internal.platform.PlatformHelpers.openApp(it, "ru.vk.store") {} }
    }

    override fun onCleared() {
        loading?.dispose()
        couponChanges.dispose()
        methodChoices.dispose()
    }
}

/** kotlinx.coroutines.j0 26's bound reference to WebAuthViewModel.handleError (its kind 4), the sign-in's error callback. */
internal class ViewModelFunctionReference(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    private val viewModel: ru.rustore.sdk.pay.internal.presentation.viewmodel.webauth.WebAuthViewModel,
    @Suppress("UNUSED_PARAMETER") vararg descriptor: Any,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = viewModel.handleError(error)
}
