package ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result

import ru.rustore.sdk.pay.internal.purchase.application.domain.ApplicationPurchase
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase
import ru.rustore.sdk.pay.internal.purchase.result.domain.ProductPurchaseFailedResult
import ru.rustore.sdk.pay.internal.user.domain.UserInfo

/**
 * The purchase result screen's states as L 26 draws them: the app or a product paid, a failed purchase,
 * or an error with only its cause. The app's states have no user row. The Boolean named with the
 * header (ApplicationPaidState.b, ProductPaidState.c, ProductFailedState.c, ApplicationErrorState.b,
 * ProductErrorState.c) shows the product block; ProductPaidState.b and ProductFailedState.b the test-mode marker.
 */
internal sealed class PurchaseResultViewState

internal class ApplicationPaidState(val applicationPurchase: ApplicationPurchase, val b: Boolean) : PurchaseResultViewState()

internal class ProductPaidState(val a: ProductPurchase, val b: Boolean, val c: Boolean, val d: UserInfo?) : PurchaseResultViewState()

internal class ApplicationFailedState(val failedResult: ProductPurchaseFailedResult, val b: Boolean) : PurchaseResultViewState()

internal class ProductFailedState(val a: ProductPurchaseFailedResult, val b: Boolean, val c: Boolean, val d: UserInfo?) : PurchaseResultViewState()

internal class ApplicationErrorState(val cause: Throwable, val b: Boolean) : PurchaseResultViewState()

internal class ProductErrorState(val cause: Throwable, val c: Boolean, val d: UserInfo?) : PurchaseResultViewState()
