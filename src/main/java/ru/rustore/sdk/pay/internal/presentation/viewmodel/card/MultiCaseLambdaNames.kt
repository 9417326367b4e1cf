/*
 * Gives other names to members of readable classes. Each name forwards to one member or property,
 * and several ignore their receiver and go through a component's get() or
 * DependencyContainer.instance at call time. Those throw if the client has not been created.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.card

import ru.rustore.sdk.pay.internal.di.DependencyContainer
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsProductType
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsSender
import ru.rustore.sdk.pay.internal.presentation.analytics.PaymentAnalyticsDependencies
import ru.rustore.sdk.pay.internal.presentation.navigation.router.CouponRouter
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PaySheetComponent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PaymentComponent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod.PaymentMethodViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.webauth.WebAuthViewModel
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseRepository
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase

// MultiCaseLambda's names for the readable classes: analytics, the pay sheet's router and stored purchase.
internal val AnalyticsProductType.key get() = value
/**
 * A plain pass-through to sendEvent with the same event name and data.
 */
internal fun AnalyticsSender.send(eventName: String, data: Map<String, String>) = sendEvent(eventName, data)
/**
 * Builds a fresh parameter map on each call.
 */
internal fun PaymentAnalyticsDependencies.params() = generalParametersFactory.create()
/**
 * PaymentComponent.get() and its lateinit analytics are read as soon as this runs, and lazyOf only
 * wraps the value already obtained.
 */
internal val PaySheetComponent.paySheetAnalytics get() = lazyOf(PaymentComponent.get().analytics)
/**
 * Ignores the view model and goes through both components.
 */
internal val WebAuthViewModel.analytics get() = PaySheetComponent.get().paySheetAnalytics.value
internal val PaySheetComponent.purchaseRouter get() = routerLazy
internal val CouponViewModel.dependencies get() = PaySheetComponent.get()
/**
 * Throws NullPointerException when no container instance is set.
 */
internal val PaymentMethodViewModel.dependencies get() = DependencyContainer.instance!!
internal val DependencyContainer.router get() = factory25
/**
 * Ignores the router it is called on and returns the pay sheet component's results.
 */
internal val CouponRouter.resultChannel get() = PaySheetComponent.get().results
internal val ActivePurchaseRepository.storage get() = dataSource
internal val ProductPurchase.isConsumed get() = isConsumable // the failed result's 7th field, as ResultRouter.failedResult fills it
