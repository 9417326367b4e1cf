package ru.rustore.sdk.pay.internal.di

import android.content.Context
import ru.rustore.sdk.install.identifier.internal.data.IdentifierStorage
import ru.rustore.sdk.install.identifier.internal.data.c
import ru.rustore.sdk.pay.PayClient
import ru.rustore.sdk.pay.PayClient2
import ru.rustore.sdk.pay.d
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
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseUseCase
import ru.rustore.sdk.pay.internal.purchase.data.PurchaseRemoteSource
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductCacheMapper
import ru.rustore.sdk.pay.internal.purchase.product.domain.ConfirmTwoStepProductPurchaseUseCase
import ru.rustore.sdk.pay.internal.user.data.UserAuthorizationStatusRepository
import ru.rustore.sdk.pay.internal.user.data.b
import ru.rustore.sdk.scoring.internal.ScoringManager

/**
 * Builds the container entries that the three factories don't build: the pay client and what the
 * factories read besides their own products. [index] selects which one.
 */
class ContainerInitializers(val container: DependencyContainer, val index: Int) : () -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any = when (index) {
        0 -> d(d.Purchases(container.purchaseLauncher.value as PurchaseLauncher), container.payClient.value as PayClient, container.payClient2.value as PayClient2)
        1 -> ProductsUseCaseHolder(container.getProductsUseCase.value as GetProductsUseCase)
        2 -> AuthStatusHolder(container.userAuthorizationStatusRepository.value as UserAuthorizationStatusRepository, container.deviceScoringRepository.value)
        3 -> UserAuthorizationStatusRepository(container.sessionManager.value, b())
        4 -> SessionManager(container.anonymousSession.value as AnonymousSession)
        5 -> AnonymousSession(container.sessionDependencies.value as SessionDependencies, LoggerHolder(container.logger.value))
        6 -> Logger(container.tracer.value as ru.ok.tracer.lite.crash.report.a)
        7 -> CaTrustManager.create(container.caCertificates.value as List<String>)
        8 -> CertificatePinVerifier(container.trustManager.value as javax.net.ssl.X509TrustManager)
        9 -> AppVersionProvider(container.context)
        10 -> AppSignatureFactory(container.context)
        11 -> NetworkPublicKeyDataSource(container.publicKeyHttpClient.value as PublicKeyHttpClient, PublicKeyDtoDeserializer())
        12 -> ConfirmTwoStepProductPurchaseUseCase(container.productPurchaseRepository.value)
        13 -> ProductDataSource(ProductApi(container.requestFactory.value as RequestFactory))
        14 -> PurchaseRemoteSource(PurchaseApi(container.requestFactory.value as RequestFactory))
        15 -> ProductCacheMapper(c(IdentifierStorage(container.context.getSharedPreferences("install_identifier", Context.MODE_PRIVATE))))
        17 -> ActivePurchaseUseCase(container.activePurchaseRepository.value)
        else -> ScoringManager(container.context)
    }
}
