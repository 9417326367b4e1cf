/*
 * Builds container entries on demand. Each ContainerInitializers instance is bound to one
 * container and one index, and invoking it builds that index's object from other entries. It reads
 * each dependency through the entry's value and casts it to the type the constructor takes, so a
 * mismatched entry throws ClassCastException only when this index is built. The three component
 * entries also have their analytics field set before they are returned.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.presentation.analytics.FlowAnalyticsDependencies
import ru.rustore.sdk.pay.internal.presentation.analytics.PaymentAnalyticsDependencies
import android.content.Context
import ru.rustore.sdk.scoring.internal.di.ScoringDiContainer
import ru.rustore.sdk.install.identifier.internal.data.IdentifierStorage
import ru.rustore.sdk.install.identifier.internal.data.c
import ru.rustore.sdk.pay.PayClient
import ru.rustore.sdk.pay.PayClient2
import ru.rustore.sdk.pay.PayClientParts
import ru.rustore.sdk.pay.internal.AuthStatusHolder
import ru.rustore.sdk.pay.internal.ProductsUseCaseHolder
import ru.rustore.sdk.pay.internal.PurchaseLauncher
import ru.rustore.sdk.pay.internal.logging.Logger
import ru.rustore.sdk.pay.internal.network.appversion.AppVersionProvider
import ru.rustore.sdk.pay.internal.network.connection.RequestFactory
import ru.rustore.sdk.pay.internal.network.publickey.data.NetworkPublicKeyDataSource
import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyDtoDeserializer
import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyHttpClient
import ru.rustore.sdk.pay.internal.network.session.SessionManager
import ru.rustore.sdk.pay.internal.network.session.anonymous.AnonymousSession
import ru.rustore.sdk.pay.internal.network.session.anonymous.AppSignatureFactory
import ru.rustore.sdk.pay.internal.network.session.anonymous.LoggerHolder
import ru.rustore.sdk.pay.internal.network.session.anonymous.SessionDependencies
import ru.rustore.sdk.pay.internal.network.ssl.CaTrustManager
import ru.rustore.sdk.pay.internal.network.ssl.CertificatePinVerifier
import ru.rustore.sdk.pay.internal.product.data.ProductApi
import ru.rustore.sdk.pay.internal.product.data.ProductDataSource
import ru.rustore.sdk.pay.internal.product.domain.GetProductsUseCase
import ru.rustore.sdk.pay.internal.purchase.data.PurchaseApi
import ru.rustore.sdk.pay.internal.payment.operationid.data.OperationIdProvider
import ru.rustore.sdk.pay.internal.payment.operationid.domain.ClearPaymentOperationIdUseCase
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseInteractor
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseUseCase
import ru.rustore.sdk.pay.internal.purchase.application.domain.ApplicationPurchaseUseCase
import ru.rustore.sdk.pay.internal.purchase.data.PurchaseRemoteSource
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductCacheMapper
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductRemoteService
import ru.rustore.sdk.pay.internal.purchase.product.domain.ConfirmTwoStepProductPurchaseUseCase
import ru.rustore.sdk.pay.internal.user.data.UserAuthorizationStatusRepository
import ru.rustore.sdk.pay.internal.user.data.AuthorizationStatusMapper
import ru.rustore.sdk.scoring.internal.ScoringManager
import ru.rustore.sdk.pay.internal.bank.data.BankChannelHolder
import ru.rustore.sdk.pay.internal.bank.data.BankRepository
import ru.rustore.sdk.pay.internal.coupon.data.datasource.CouponCache
import ru.rustore.sdk.pay.internal.coupon.data.repository.CouponRepository
import ru.rustore.sdk.pay.internal.coupon.domain.usecase.CouponUseCase
import ru.rustore.sdk.pay.internal.payment.method.card.domain.CardPaymentInteractor
import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethodsUseCase
import ru.rustore.sdk.pay.internal.payment.method.sberpay.domain.SberPayInteractor
import ru.rustore.sdk.pay.internal.payment.method.sbp.domain.SbpPaymentInteractor
import ru.rustore.sdk.pay.internal.presentation.navigation.router.ResultRouter
import ru.rustore.sdk.pay.internal.presentation.viewmodel.OptionsComponent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PaySheetComponent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PaymentComponent
import ru.rustore.sdk.pay.internal.receipt.data.ReceiptRepository

/**
 * Builds the container entries that the three factories don't build: the pay client and what the
 * factories read besides their own products. [index] selects which one.
 */
class ContainerInitializers(val container: DependencyContainer, val index: Int) : () -> Any {
    /**
     * Needed for the List<String> cast at index 7 and the Lazy cast at index 23, whose type
     * arguments aren't checked at runtime; the plain class casts are checked and throw on a
     * mismatch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any = when (index) {
        0 -> PayClientParts(PayClientParts.PurchaseClient(container.purchaseLauncher.value as PurchaseLauncher), container.payClient.value as PayClient, container.payClient2.value as PayClient2)
        1 -> ProductsUseCaseHolder(container.getProductsUseCase.value as GetProductsUseCase)
        // The deviceScoringRepository value is passed without a cast, so its type comes from the
        // container's own declaration.
        2 -> AuthStatusHolder(container.userAuthorizationStatusRepository.value as UserAuthorizationStatusRepository, container.deviceScoringRepository.value)
        // Indexes 3 to 5 form a chain: the authorization repository reads the session manager,
        // which reads the anonymous session, which reads the session dependencies and the logger.
        3 -> UserAuthorizationStatusRepository(container.sessionManager.value, AuthorizationStatusMapper())
        4 -> SessionManager(container.anonymousSession.value as AnonymousSession)
        5 -> AnonymousSession(container.sessionDependencies.value as SessionDependencies, LoggerHolder(container.logger.value))
        6 -> Logger(container.tracer.value as ru.ok.tracer.lite.crash.report.a)
        // CaTrustManager.create takes the caCertificates strings, and index 8 reads the
        // trustManager entry back as an X509TrustManager for the pin verifier.
        7 -> CaTrustManager.create(container.caCertificates.value as List<String>)
        8 -> CertificatePinVerifier(container.trustManager.value as javax.net.ssl.X509TrustManager)
        9 -> AppVersionProvider(container.context)
        10 -> AppSignatureFactory(container.context)
        11 -> NetworkPublicKeyDataSource(container.publicKeyHttpClient.value as PublicKeyHttpClient, PublicKeyDtoDeserializer())
        12 -> ConfirmTwoStepProductPurchaseUseCase(container.productPurchaseRepository.value)
        // Indexes 13 and 14 each wrap a new API object around the requestFactory entry.
        13 -> ProductDataSource(ProductApi(container.requestFactory.value as RequestFactory))
        14 -> PurchaseRemoteSource(PurchaseApi(container.requestFactory.value as RequestFactory))
        // Each invoke of this index wraps a new IdentifierStorage, and c around it, over the
        // private install_identifier preferences file.
        15 -> ProductCacheMapper(c(IdentifierStorage(container.context.getSharedPreferences("install_identifier", Context.MODE_PRIVATE))))
        // Indexes 17 and 20 read the same activePurchaseRepository entry, and indexes 18 and 19
        // read the same paymentOperationIdStore entry.
        17 -> ActivePurchaseUseCase(container.activePurchaseRepository.value)
        18 -> OperationIdProvider(container.paymentOperationIdStore.value)
        19 -> ClearPaymentOperationIdUseCase(container.paymentOperationIdStore.value)
        20 -> ActivePurchaseInteractor(container.activePurchaseRepository.value)
        // The pay sheet gets the coupon use case, repository and cache along with the payment
        // method repositories and the bank channel holder; analytics is set inside apply, so the
        // returned component already has it.
        21 -> PaySheetComponent(
            container.context, container.logger.value, requests, container.productSynchronizerGateway.value as ProductRemoteService, navigation, container.activePurchaseUseCase.value as ActivePurchaseUseCase,
            container.purchaseResultRepository.value, container.couponUseCase.value as CouponUseCase, container.couponRepository.value as CouponRepository,
            container.couponCache.value as CouponCache, container.paymentMethodsRepository.value, container.lastUsedPaymentMethodRepository.value, apps,
            container.paymentExtrasRemoteDataSource.value,
        ).apply { analytics = FlowAnalyticsDependencies(container.payAnalytics.value, container.analyticsSender.value) }
        // Its two lambdas read navigation each time they run. One pops the back stack only when a
        // fragment manager is found, and the other hides the bottom sheet only when there is one.
        22 -> PaymentComponent(
            container.context, container.logger.value, requests, container.bankRepository.value as BankRepository,
            container.activePurchaseUseCase.value as ActivePurchaseUseCase, container.provider24.value as ApplicationPurchaseUseCase,
            container.purchaseResultRepository.value, container.productPurchaseInteractor.value, container.cardPaymentInteractor.value as CardPaymentInteractor, container.sbpPaymentInteractor.value as SbpPaymentInteractor,
            container.sberPayInteractor.value as SberPayInteractor,
            ResultRouter(navigation),
            { navigation.findFragmentManager()?.popBackStack() }, { navigation.bottomSheet?.hide() },
        ).apply { analytics = PaymentAnalyticsDependencies(container.payAnalytics.value, container.analyticsSender.value) }
        // PaymentMethodsUseCase and ReceiptRepository are built fresh on each build instead of
        // being read from entries; couponAnalytics gets factory13 itself as a Lazy, so its value
        // isn't read here.
        23 -> OptionsComponent(
            container.couponUseCase.value as CouponUseCase,
            PaymentMethodsUseCase(requests, container.paymentMethodsRepository.value, container.lastUsedPaymentMethodRepository.value, apps),
            ReceiptRepository(requests, container.scoringManager.value), container.purchaseResultRepository.value, container.payAnalytics.value, navigation,
            container.receiptRouter.value,
        ).apply { couponAnalytics = container.factory13 as Lazy<ru.rustore.sdk.pay.internal.presentation.analytics.MethodAnalyticsDependencies> }
        // The scoring SDK's own container, one per process, gives its manager.
        else -> synchronized(ScoringDiContainer.lock) {
            // The null check and the assignment sit in one synchronized block, so racing threads
            // build only one ScoringDiContainer; appComponent is read after the lock is released.
            ScoringDiContainer.instance ?: ScoringDiContainer(container.context).also { ScoringDiContainer.instance = it }
        }.appComponent.value as ScoringManager
    }

    /**
     * These are getters, not fields: every use reads the container entry again instead of keeping
     * a copy from construction.
     */
    private val requests get() = container.requestFactory.value as RequestFactory
    private val navigation get() = container.navigationController.value
    private val apps get() = container.factory21.value as BankChannelHolder
}
