package androidx.datastore.core

import ru.rustore.sdk.pay.internal.network.session.AuthorizedSession
import ru.rustore.sdk.pay.internal.user.data.UserAuthorizationStatusRepository

// 26: b(), whether the session in use is the store app's signed-in one.
internal fun UserAuthorizationStatusRepository.b() = sessionManager.sessionHolder.session.get() is AuthorizedSession

// 27: the purchase's ids, and the payment extras call's parts (use case, repository, source, client).
internal val ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase.d get() = purchaseId
internal val ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase.e get() = invoiceId
internal val ru.rustore.sdk.pay.internal.payment.extras.domain.PaymentExtrasUseCase.a get() = paymentExtrasRepository
internal val ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasRepository.a get() = dataSource
internal val ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasRepository.b get() = mapper
internal val ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasRemoteDataSource.a get() = httpClient
internal val ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasHttpClient.a get() = requestFactory

// 24: the SBP payment's link a, ids b, c and type d; the bank's info a (its name a_4), package c and scheme d.
internal val ru.rustore.sdk.pay.internal.payment.domain.PaymentWithSbp.a get() = paymentUrl
internal val ru.rustore.sdk.pay.internal.payment.domain.PaymentWithSbp.b get() = purchaseId
internal val ru.rustore.sdk.pay.internal.payment.domain.PaymentWithSbp.c get() = invoiceId
internal val ru.rustore.sdk.pay.internal.payment.domain.PaymentWithSbp.d get() = purchaseType
internal val ru.rustore.sdk.pay.internal.bank.domain.BankApp.a get() = info
internal val ru.rustore.sdk.pay.internal.bank.domain.BankApp.c get() = packageName
internal val ru.rustore.sdk.pay.internal.bank.domain.BankApp.d get() = scheme
internal val ru.rustore.sdk.pay.internal.bank.domain.BankInfo.a_4 get() = name

// 24: the bank page's view model: d reports an error, e_3 is the active purchase's use case
// (e_3.a.a.a the purchase), j its router on the payment screens' navigation, whose a opens the
// bank (a the context, h shows the waiting page).
internal fun ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.BankAppsViewModel.d(error: Throwable) = handleError(error)
internal val ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.BankAppsViewModel.e_3 get() = component.activePurchaseUseCase
internal val ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseUseCase.a get() = repository
internal val ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseRepository.a get() = dataSource
internal val ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseDataSource.a get() = activePurchase
internal val ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.BankAppsViewModel.j get() = ru.rustore.sdk.pay.internal.presentation.navigation.router.BankRouter(component.resultRouter.navigation)
internal val ru.rustore.sdk.pay.internal.presentation.navigation.router.BankRouter.a get() = navigator
internal val ru.rustore.sdk.pay.internal.presentation.navigation.NavigationController.a get() = context
internal fun ru.rustore.sdk.pay.internal.presentation.navigation.NavigationController.h(purchaseId: ru.rustore.sdk.pay.model.PurchaseId) =
    ru.rustore.sdk.pay.internal.presentation.navigation.router.ResultRouter(this).showExternalPayment(purchaseId)

// 27: the purchase call's flow.
internal val ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchase.b get() = listener

// 25: the new card payment's link a and type d.
internal val ru.rustore.sdk.pay.internal.payment.domain.PaymentWithNewCard.a get() = paymentUrl
internal val ru.rustore.sdk.pay.internal.payment.domain.PaymentWithNewCard.d get() = purchaseType

// 24, 27: the analytics bundles' parameters factory a (a() makes the parameters) and sender b (a(name, data) sends).
internal val ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.BankAppsViewModel.l get() = component.analytics
internal val ru.rustore.sdk.pay.internal.presentation.analytics.PaymentAnalyticsDependencies.a get() = generalParametersFactory
internal val ru.rustore.sdk.pay.internal.presentation.analytics.PaymentAnalyticsDependencies.b get() = sender
internal fun ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsConfig.a() = create()
internal fun ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsSender.a(name: String, data: Map<String, String>) = sendEvent(name, data)
internal val ru.rustore.sdk.pay.internal.presentation.analytics.FlowAnalyticsDependencies.a_4 get() = generalParametersFactory
internal val ru.rustore.sdk.pay.internal.presentation.analytics.FlowAnalyticsDependencies.b get() = sender
internal val ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase.g get() = productType
internal val ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsProductType.b get() = value

// 24: the purchase type i and payment type k the container keeps; 25: a PaymentRouter's a.g(url) opens the new card page.
internal val ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.BankAppsViewModel.i get() = ru.rustore.sdk.pay.internal.di.DependencyContainer.instance.purchaseTypeRepository.value as ru.rustore.sdk.pay.internal.purchase.type.data.PurchaseTypeRepository
internal val ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.BankAppsViewModel.k get() = ru.rustore.sdk.pay.internal.di.DependencyContainer.instance.paymentTypeProvider.value as ru.rustore.sdk.pay.internal.payment.type.data.PaymentTypeProvider
internal val ru.rustore.sdk.pay.internal.presentation.navigation.router.PaymentRouter.a get() = navigator
internal fun ru.rustore.sdk.pay.internal.presentation.navigation.NavigationController.g(url: ru.rustore.sdk.pay.model.Url) {
    val fragment = ru.rustore.sdk.pay.internal.presentation.ui.card.PaymentWithNewCardFragment().apply { arguments = androidx.core.os.bundleOf("paymentUrl" to url.value) }
    navigate(fragment, h0(this, 13, fragment))
}

// 11, 12, 14-16: g puts the screen in the sheet's pay_container under its tag.
internal fun androidx.fragment.app.FragmentTransaction.g(fragment: androidx.fragment.app.Fragment, tag: String) =
    add(ru.n3studio.words.R.id.pay_container, fragment, tag)
