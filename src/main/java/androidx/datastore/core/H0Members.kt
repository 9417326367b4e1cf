package androidx.datastore.core

import ru.rustore.sdk.pay.internal.network.session.AuthorizedSession
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PaySheetComponent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.PurchaseCreationViewModel
import ru.rustore.sdk.pay.internal.user.data.UserAuthorizationStatusRepository

// The pay sheet's members under h0's names (branches 26, 27): the view model's component d_2, its
// authorization status e1; the status's session manager a, and b(), whether the session in use is
// the store app's signed-in one.
internal val PurchaseCreationViewModel.d_2 get() = dependencies
internal val PaySheetComponent.e1 get() = lazyOf(UserAuthorizationStatusRepository(sessionManager, ru.rustore.sdk.pay.internal.user.data.b()))
internal val UserAuthorizationStatusRepository.a get() = sessionManager
internal fun UserAuthorizationStatusRepository.b() = sessionManager.sessionHolder.session.get() is AuthorizedSession

// 27: the purchase's ids, and the payment extras call's parts (use case, repository, source, client).
internal val ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase.d get() = purchaseId
internal val ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase.e get() = invoiceId
internal val PaySheetComponent.Y1 get() = lazyOf(paymentExtras)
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
internal val String.a_4 get() = this
