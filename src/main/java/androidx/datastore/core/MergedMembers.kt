/*
 * Short-named extension accessors reach into the coupon, payment-extras, payment-method,
 * public-key and screen-state classes, and each one forwards to a single property or call of its
 * receiver. Two stores are exposed as read-write vars, so assigning through the short name
 * replaces the stored value that every later reader of that repository sees. A few accessors do
 * more than forward: the bank list is copied, the purchase getters fail on null, and
 * ProductPurchase.h chooses a product kind. The Fragment helpers throw when the fragment is not
 * attached.
 */
package androidx.datastore.core

import ru.rustore.sdk.pay.internal.coupon.data.datasource.CouponDataSource
import ru.rustore.sdk.pay.internal.coupon.data.repository.CouponRepository
import ru.rustore.sdk.pay.internal.coupon.domain.model.SelectedCoupons
import ru.rustore.sdk.pay.internal.coupon.domain.model.UnselectedCoupons
import ru.rustore.sdk.pay.internal.coupon.domain.usecase.CouponUseCase
import ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasDeserializer
import ru.rustore.sdk.pay.internal.payment.extras.domain.PaymentExtras
import ru.rustore.sdk.pay.internal.payment.extras.domain.PaymentExtrasUseCase
import ru.rustore.sdk.pay.internal.payment.method.data.LastUsedPaymentMethodRepository
import ru.rustore.sdk.pay.internal.payment.method.data.PaymentMethodsRepository
import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.SberPayPaymentMethod

// The short member names L and h0 read, on the readable classes they stand for.

internal val CouponUseCase.b get() = repository
/**
 * Coupon reads chain the use case's b, the repository's a and then the data source's a, so
 * CouponUseCase.b.a.a is the stored coupons.
 */
internal val CouponRepository.a get() = couponDataSource
/**
 * Unlike most accessors here, this one is read-write: assigning a replaces the data source's
 * coupons for every later reader that reaches them through the repository.
 */
internal var CouponDataSource.a
    get() = coupons
    set(value) { coupons = value }
internal val SelectedCoupons.a get() = coupons
internal val UnselectedCoupons.a get() = coupons

internal val PaymentExtrasDeserializer.a get() = couponDtoDeserializer
internal val PaymentExtras.a get() = paymentMethods
internal val PaymentExtras.b get() = couponStatus
internal val PaymentExtras.c get() = selectedPaymentMethod
/**
 * b, c and d reach the use case's coupon, method-list and last-used-method repositories.
 */
internal val PaymentExtrasUseCase.b get() = couponRepository
internal val PaymentExtrasUseCase.c get() = paymentMethodsRepository
internal val PaymentExtrasUseCase.d get() = lastUsedPaymentMethodRepository
// e.a.g(package).a_4: whether the package is installed, asked of the container's BankChannelHolder.
internal val PaymentExtrasUseCase.e get() = appInstallationStatusRepository
internal val ru.rustore.sdk.pay.internal.bank.data.BankChannelHolder.a get() = channel
internal val ru.rustore.sdk.pay.internal.bank.data.AppInstallationStatus.a_4 get() = installed
/**
 * This one is read-write as well: assigning a replaces the repository's methods for every later
 * read of a.
 */
internal var PaymentMethodsRepository.a
    get() = methods
    set(value) { methods = value }
// L 22 sets a, then hands the same value to b.a, the method's updates.
internal var LastUsedPaymentMethodRepository.a: PaymentMethod?
    get() = selectedMethod
    set(value) { selectedMethod = value }
internal val LastUsedPaymentMethodRepository.b get() = updates
/**
 * Generic in T, so put receives the receiver's element type; whatever put returns is passed back
 * unchanged.
 */
internal fun <T> io.flutter.plugin.platform.f<T>.a(item: T) = put(item)
/**
 * Returns the receiver itself, not a field, so a on a SberPay or SBP method is that same method
 * object.
 */
internal val SberPayPaymentMethod.a get() = this
internal val ru.rustore.sdk.pay.internal.payment.method.domain.SbpPaymentMethod.a get() = this
/**
 * The public key repository has two sources: b leads to the cached one and its preferences, and a
 * (186) leads to the network one, whose fetchPublicKey is called by a() (187).
 */
internal val ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyRepository.b get() = cachedPublicKeyDataSource
internal val ru.rustore.sdk.pay.internal.network.publickey.data.CachedPublicKeyDataSource.a get() = preferences

// The bank apps screen (L 23).
internal val ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.BankAppsState.a get() = ArrayList(banks)
internal val ru.rustore.sdk.pay.internal.presentation.ui.bank.BankAppsFragment.b0 get() = progressIndicator
internal val ru.rustore.sdk.pay.internal.presentation.ui.bank.BankAppsFragment.c0 get() = bankAppsContent
internal val ru.rustore.sdk.pay.internal.presentation.ui.bank.BankAppsFragment.d0 get() = bankAppsList
internal val ru.rustore.sdk.pay.internal.presentation.ui.bank.BankAppsFragment.e0 get() = emptyContent
/**
 * viewModel is read when X is read; lazyOf only wraps that value in an already-initialized Lazy,
 * so taking value adds no work.
 */
internal val ru.rustore.sdk.pay.internal.presentation.ui.bank.BankAppsFragment.X get() = lazyOf(viewModel)
internal val ru.rustore.sdk.pay.internal.network.publickey.domain.PublicKeyUseCase.a get() = publicKeyRepository
internal val ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyRepository.a get() = networkPublicKeyDataSource
internal fun ru.rustore.sdk.pay.internal.network.publickey.data.NetworkPublicKeyDataSource.a() = fetchPublicKey()

// Fragment helpers the screens in L use.
internal fun androidx.fragment.app.Fragment.g(): android.content.res.Resources = resources
/**
 * Fragment.resources goes through requireContext, so g, h and i throw IllegalStateException while
 * the fragment is not attached, just as F does.
 */
internal fun androidx.fragment.app.Fragment.h(id: Int): String = getString(id)
/**
 * The vararg is spread with *, so each argument fills one format placeholder: i(id, 3) on a string
 * "%1$d left" gives "3 left".
 */
internal fun androidx.fragment.app.Fragment.i(id: Int, vararg args: Any?): String = getString(id, *args)
internal fun androidx.fragment.app.Fragment.F(): android.content.Context = requireContext()
internal val ru.rustore.sdk.pay.internal.user.domain.UserInfo.a get() = name
internal val ru.rustore.sdk.pay.internal.user.domain.UserInfo.b get() = avatar
/**
 * Chooses the kind by productType: SUBSCRIPTION takes the first branch and any other value takes
 * the else branch; both branches receive the whole product.
 */
internal val ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase.h: ru.rustore.sdk.pay.internal.purchase.product.domain.ProductKind
    get() = if (productType == ru.rustore.sdk.pay.model.ProductType.SUBSCRIPTION) {
        ru.rustore.sdk.pay.internal.purchase.product.domain.i(product)
    } else {
        ru.rustore.sdk.pay.internal.purchase.product.domain.h(product)
    }

// The external payment and SberPay screens (L 24 and its else branch): the purchase and the store app's user.
internal val ru.rustore.sdk.pay.internal.presentation.viewmodel.externalpayment.ExternalPaymentContent.a get() = checkNotNull(productPurchase)
internal val ru.rustore.sdk.pay.internal.presentation.viewmodel.externalpayment.ExternalPaymentContent.b get() = userInfo
/**
 * checkNotNull throws IllegalStateException when purchase is null, as ExternalPaymentContent.a
 * above does for productPurchase, so read a only after the purchase is set.
 */
internal val ru.rustore.sdk.pay.internal.presentation.viewmodel.sberpay.SberPayViewState.a get() = checkNotNull(purchase)
internal val ru.rustore.sdk.pay.internal.presentation.viewmodel.sberpay.SberPayViewState.b get() = userInfo

// The receipt form (L 27).
internal val ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.ReceiptContent.a get() = email
internal val ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.ReceiptContent.b get() = validationError

// The payment method screen (L 25).
internal val ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod.PaymentMethodsState.a get() = items
internal val ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod.PaymentMethodsState.b get() = method
internal val ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod.PaymentMethodsState.c get() = amountLabel
internal val ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod.PaymentMethodsState.d get() = tariff
internal val ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.PaymentMethodsAdapter.l get() = differ
/**
 * submitList diffs off the main thread and runs done once the new list is committed; a null list
 * clears the adapter, and a list submitted before that commit replaces the pending one.
 */
internal fun <T> androidx.recyclerview.widget.AsyncListDiffer<T>.b(list: List<T>?, done: Runnable?) = submitList(list, done)
internal val ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.PaymentMethodsFragment.Z get() = toolbar
internal val ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.PaymentMethodsFragment.c0 get() = methodsList
internal val ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.PaymentMethodsFragment.d0 get() = basicPurchaseButtonLayout
internal val ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.PaymentMethodsFragment.e0 get() = purchaseButton
internal val ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.PaymentMethodsFragment.f0 get() = sbpPurchaseButtonLayout
internal val ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.PaymentMethodsFragment.g0 get() = sbpPurchaseButtonPrice
internal val ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.PaymentMethodsFragment.h0 get() = sberPayPurchaseButtonLayout
internal val ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.PaymentMethodsFragment.i0 get() = sberPayPurchaseButtonPrice
internal val ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.PaymentMethodsFragment.j0 get() = progressIndicator
internal val ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.PaymentMethodsFragment.k0 get() = subscriptionPromoContent
internal val ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.PaymentMethodsFragment.l0 get() = adapter

// The receipt-sent screen (L 28).
internal val ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.success.SuccessReceiptSendingState.a_4 get() = emailValue
