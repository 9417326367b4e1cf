/*
 * Builds SDK objects on demand: each ContainerProviders instance is fixed to one index and, when
 * invoked as a () -> Any, constructs the object for that index from the DependencyContainer.
 * Dependencies come from container properties read through .value and cast to the constructor's
 * parameter types, so building one object can pull in others through the same container. Context
 * and urls are passed as the container holds them. One branch passes a holder without reading it,
 * which breaks a construction cycle between the product purchase repository, the purchase info
 * provider and the update mapper.
 */
package ru.rustore.sdk.pay.internal.di

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import ru.rustore.sdk.metrics.MetricsClient
import ru.rustore.sdk.pay.PayClient
import ru.rustore.sdk.pay.internal.ProductsUseCaseHolder
import ru.rustore.sdk.pay.internal.appversion.data.AppVersionDataSource
import ru.rustore.sdk.pay.internal.coupon.data.datasource.CouponDataSource
import ru.rustore.sdk.pay.internal.coupon.data.deserializer.CouponDeserializer
import ru.rustore.sdk.pay.internal.coupon.data.deserializer.CouponDeserializerImpl
import ru.rustore.sdk.pay.internal.coupon.data.mapper.CouponDtoMapper
import ru.rustore.sdk.pay.internal.coupon.data.mapper.CouponMapper
import ru.rustore.sdk.pay.internal.coupon.data.network.CouponNetworkClient
import ru.rustore.sdk.pay.internal.coupon.data.repository.CouponRepository
import ru.rustore.sdk.pay.internal.coupon.data.repository.CouponRepositoryParams
import ru.rustore.sdk.pay.internal.coupon.domain.usecase.CouponUseCase
import ru.rustore.sdk.pay.internal.logging.Logger
import ru.rustore.sdk.pay.internal.network.ExceptionMapper
import ru.rustore.sdk.pay.internal.network.NetworkConfig
import ru.rustore.sdk.pay.internal.network.appversion.AppVersionProvider
import ru.rustore.sdk.pay.internal.network.connection.ConnectionParams
import ru.rustore.sdk.pay.internal.network.connection.RequestFactory
import ru.rustore.sdk.pay.internal.network.deviceid.DeviceIdProvider
import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyRepository
import ru.rustore.sdk.pay.internal.network.publickey.domain.PublicKeyUseCase
import ru.rustore.sdk.pay.internal.network.session.SessionManager
import ru.rustore.sdk.pay.internal.network.signature.SignatureProvider
import ru.rustore.sdk.pay.internal.network.ssl.CertificatePinVerifier
import ru.rustore.sdk.pay.internal.payment.data.PaymentLocalSource
import ru.rustore.sdk.pay.internal.payment.data.PaymentRemoteSource
import ru.rustore.sdk.pay.internal.payment.data.PaymentRepository
import ru.rustore.sdk.pay.internal.payment.operationid.data.OperationIdProvider
import ru.rustore.sdk.pay.internal.payment.type.data.PaymentTypeProvider
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsConfig
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsSender
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsSessionTracker
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsTracker
import ru.rustore.sdk.pay.internal.presentation.navigation.NavigationController
import ru.rustore.sdk.pay.internal.presentation.navigation.NavigationHost
import ru.rustore.sdk.pay.internal.product.data.ProductCache
import ru.rustore.sdk.pay.internal.product.data.ProductDataSource
import ru.rustore.sdk.pay.internal.product.data.ProductRepositoryImpl
import ru.rustore.sdk.pay.internal.product.data.ProductStore
import ru.rustore.sdk.pay.internal.product.domain.GetProductsUseCase
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseUseCase
import ru.rustore.sdk.pay.internal.purchase.application.data.ApplicationPurchaseApi
import ru.rustore.sdk.pay.internal.purchase.application.data.ApplicationPurchaseCache
import ru.rustore.sdk.pay.internal.purchase.application.data.ApplicationPurchaseMapper
import ru.rustore.sdk.pay.internal.purchase.application.data.ApplicationPurchaseRepository
import ru.rustore.sdk.pay.internal.purchase.application.data.ApplicationPurchaseSource
import ru.rustore.sdk.pay.internal.purchase.application.domain.ApplicationPurchaseUseCase
import ru.rustore.sdk.pay.internal.purchase.data.PurchaseInteractor
import ru.rustore.sdk.pay.internal.purchase.data.PurchaseRemoteSource
import ru.rustore.sdk.pay.internal.purchase.data.PurchaseRepository
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductCacheMapper
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductDataLocalSource
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductDataMapper
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductLocalSource
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductPurchaseDataSource
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductPurchaseInfoProvider
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductPurchaseRepository
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductPurchaseRepositoryImpl
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductRemoteService
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductRepository
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductSynchronizer
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductUpdateMapper
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchaseInteractor
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchaseUseCase
import ru.rustore.sdk.pay.internal.purchase.subscription.data.SubscriptionRepository
import ru.rustore.sdk.pay.internal.purchase.type.data.PurchaseTypeRepository
import ru.rustore.sdk.pay.internal.sandbox.data.SandboxDataSource
import ru.rustore.sdk.pay.internal.sandbox.domain.SandboxInteractor
import ru.rustore.sdk.pay.internal.sdkinfo.data.SdkInfoDataSource
import ru.rustore.sdk.pay.internal.time.data.TimeProvider
import ru.rustore.sdk.pay.internal.url.data.UrlDataSource
import ru.rustore.sdk.pay.internal.url.data.UrlProvider
import ru.rustore.sdk.pay.internal.user.data.UserDataSource
import ru.rustore.sdk.scoring.internal.ScoringManager

/**
 * Creates one of the SDK's dependencies from [container]; [index] selects which one.
 */
class ContainerProviders(
    val container: DependencyContainer,
    val index: Int
) : () -> Any {
    /**
     * Every call runs a constructor for the bound index, so a new object is made each time.
     * Nothing in this method keeps the result for reuse.
     */
    override fun invoke(): Any {
        // Any index not listed, including negative values or values above 28, falls to the else
        // branch and yields a CouponMapper.
        return when (index) {
            0 -> {
                // Each cast is checked at runtime, so a container entry of the wrong type throws
                // ClassCastException here rather than inside the constructor. Locals are resolved
                // in the order written, which differs from the constructor's parameter order.
                val productDataSource = container.productDataSource.value as ProductDataSource
                val purchaseTypeRepository = container.purchaseTypeRepository.value as PurchaseTypeRepository
                val timeProvider = container.timeProvider.value as TimeProvider
                val subscriptionRepository = container.subscriptionRepository.value as SubscriptionRepository
                val applicationPurchaseRepository = container.applicationPurchaseRepository.value as ApplicationPurchaseRepository
                val productPurchaseRepository = container.productPurchaseRepository.value as ProductPurchaseRepository
                val logger = container.logger.value as Logger
                // Arguments are reordered to match the constructor. For example, timeProvider is
                // resolved third but passed sixth.
                PurchaseRepository(productDataSource, purchaseTypeRepository, productPurchaseRepository, applicationPurchaseRepository, subscriptionRepository, timeProvider, logger)
            }
            // context is passed as the container holds it, without reading .value or casting.
            1 -> NavigationController(container.context)
            2 -> {
                // The gateway entry is cast to ProductRemoteService, the same type case 9
                // constructs.
                val productSynchronizerGateway = container.productSynchronizerGateway.value as ProductRemoteService
                val productRepository = container.productRepository.value as ProductRepository
                val productLocalSource = container.productLocalSource.value as ProductLocalSource
                ProductSynchronizer(productSynchronizerGateway, productRepository, productLocalSource)
            }
            3 -> {
                val applicationPurchaseApi = container.applicationPurchaseApi.value as ApplicationPurchaseApi
                val applicationPurchaseMapper = container.applicationPurchaseMapper.value as ApplicationPurchaseMapper
                val applicationPurchaseCache = container.applicationPurchaseCache.value as ApplicationPurchaseCache
                ApplicationPurchaseSource(applicationPurchaseApi, applicationPurchaseMapper, applicationPurchaseCache)
            }
            // Needs only the coupon data source. CouponUseCase in case 27 later takes a
            // CouponRepository together with CouponRepositoryParams.
            4 -> CouponRepository(container.couponDataSource.value as CouponDataSource)
            5 -> ProductPurchaseInteractor(container.productDataMapper.value as ProductDataMapper)
            6 -> {
                val sdkInfoDataSource = container.sdkInfoDataSource.value as SdkInfoDataSource
                // Cast to SSLSocketFactory, the type of object case 14 returns.
                val sslSocketFactory = container.sslSocketFactory.value as SSLSocketFactory
                val certificatePinVerifier = container.certificatePinVerifier.value as CertificatePinVerifier
                val deviceIdProvider = container.deviceIdProvider.value as DeviceIdProvider
                val appVersionProvider = container.appVersionProvider.value as AppVersionProvider
                val networkConfig = container.networkConfig.value as NetworkConfig
                val exceptionMapper = container.exceptionMapper.value as ExceptionMapper
                // Same network inputs as RequestFactory in case 16, minus SessionManager and
                // SignatureProvider.
                ConnectionParams(sdkInfoDataSource, sslSocketFactory, certificatePinVerifier, deviceIdProvider, appVersionProvider, networkConfig, exceptionMapper)
            }
            // PayClient receives only the products use case holder. Its other needs are reached
            // through that holder.
            7 -> PayClient(container.productsUseCaseHolder.value as ProductsUseCaseHolder)
            // The repository is handed lazily: it is built from the purchase info provider, which is
            // built from this mapper.
            8 -> ProductUpdateMapper(container.productPurchaseRepository)
            // Built from the same three kinds of input as ProductRemoteDataSource in
            // ContainerBuilders case 2: request factory, cache mapper and scoring manager.
            9 -> ProductRemoteService(container.requestFactory.value as RequestFactory, container.productCacheMapper.value as ProductCacheMapper, container.scoringManager.value as ScoringManager)
            10 -> GetProductsUseCase(container.productStore.value as ProductStore)
            11 -> NavigationHost(container.context)
            12 -> ProductRepositoryImpl(container.productDataSource.value as ProductDataSource, container.productCache.value as ProductCache)
            // Receives a PurchaseRepository, the type case 0 assembles from seven dependencies.
            13 -> PurchaseInteractor(container.purchaseRemoteSource.value as PurchaseRemoteSource, container.purchaseRepository.value as PurchaseRepository)
            14 -> {
                // Only this X509TrustManager decides which server certificates are accepted by
                // sockets made from the returned factory.
                val trustManager = container.trustManager.value as X509TrustManager
                // getInstance throws NoSuchAlgorithmException if no installed provider supports
                // the TLSv1.2 name. A new context is created on every call.
                val sSLContext = SSLContext.getInstance("TLSv1.2")
                // The null key managers and null SecureRandom are left to the installed provider's
                // defaults. Only the trust side is set explicitly.
                sSLContext.init(null, arrayOf<TrustManager>(trustManager), null)
                // The branch returns the socket factory, not the context, so consumers get sockets
                // already bound to this trust configuration.
                sSLContext.socketFactory
            }
            // Needs a ProductPurchaseInfoProvider, which ContainerBuilders case 10 builds from a
            // ProductUpdateMapper. That mapper in turn takes this repository, which is the loop
            // case 8 handles by not reading .value.
            15 -> ProductPurchaseRepositoryImpl(container.productSynchronizer.value as ProductSynchronizer, container.productDataLocalSource.value as ProductDataLocalSource, container.productPurchaseInfoProvider.value as ProductPurchaseInfoProvider, container.productPurchaseDataSource.value as ProductPurchaseDataSource)
            16 -> {
                // The 2 suffixes only keep these names distinct from the locals in case 6. Each
                // entry is read from the container again here.
                val sdkInfoDataSource2 = container.sdkInfoDataSource.value as SdkInfoDataSource
                val sslSocketFactory2 = container.sslSocketFactory.value as SSLSocketFactory
                val certificatePinVerifier2 = container.certificatePinVerifier.value as CertificatePinVerifier
                val sessionManager = container.sessionManager.value as SessionManager
                val deviceIdProvider2 = container.deviceIdProvider.value as DeviceIdProvider
                val appVersionProvider2 = container.appVersionProvider.value as AppVersionProvider
                val signatureProvider = container.signatureProvider.value as SignatureProvider
                val networkConfig2 = container.networkConfig.value as NetworkConfig
                val exceptionMapper2 = container.exceptionMapper.value as ExceptionMapper
                // Compared with ConnectionParams, this adds SessionManager and SignatureProvider
                // and takes SessionManager as its second argument.
                RequestFactory(sdkInfoDataSource2, sessionManager, sslSocketFactory2, certificatePinVerifier2, deviceIdProvider2, appVersionProvider2, signatureProvider, networkConfig2, exceptionMapper2)
            }
            // Wraps another CouponDeserializer taken from the container.
            17 -> CouponDeserializerImpl(container.couponDeserializer.value as CouponDeserializer)
            18 -> PublicKeyUseCase(container.publicKeyRepository.value as PublicKeyRepository)
            19 -> PaymentRepository(container.paymentRemoteSource.value as PaymentRemoteSource, container.paymentLocalSource.value as PaymentLocalSource)
            // Nine inputs: seven resolved and cast, plus the raw context. They cover sandbox
            // state, active purchase, operation id, payment type, sender and user data.
            20 -> AnalyticsTracker(container.sandboxInteractor.value as SandboxInteractor, container.activePurchaseUseCase.value as ActivePurchaseUseCase, container.appVersionDataSource.value as AppVersionDataSource, container.sdkInfoDataSource.value as SdkInfoDataSource, container.operationIdProvider.value as OperationIdProvider, container.paymentTypeProvider.value as PaymentTypeProvider, container.analyticsSender.value as AnalyticsSender, container.userDataSource.value as UserDataSource, container.context)
            // Reads the same SessionManager entry that RequestFactory receives in case 16.
            21 -> SandboxDataSource(container.sessionManager.value as SessionManager)
            // urls is handed over without .value or a cast, like context.
            22 -> UrlDataSource(container.urls)
            23 -> CouponNetworkClient(container.requestFactory.value as RequestFactory)
            24 -> ApplicationPurchaseUseCase(container.applicationPurchaseSource.value as ApplicationPurchaseSource)
            25 -> ProductPurchaseDataSource(container.productPurchaseUseCase.value as ProductPurchaseUseCase)
            // Shares AppVersionDataSource and context with AnalyticsTracker in case 20, but also
            // needs AnalyticsConfig and a MetricsClient.
            26 -> AnalyticsSessionTracker(container.appVersionDataSource.value as AppVersionDataSource, container.analyticsConfig.value as AnalyticsConfig, container.metricsClient.value as MetricsClient, container.context)
            // The params bundle is built in ContainerBuilders case 7 from the local source, cache,
            // mapper and cancel-result mapper.
            27 -> CouponUseCase(container.couponRepositoryParams.value as CouponRepositoryParams, container.couponRepository.value as CouponRepository)
            // Wraps a UrlDataSource, the type case 22 builds from urls.
            28 -> UrlProvider(container.urlDataSource.value as UrlDataSource)
            else -> CouponMapper(container.couponDtoMapper.value as CouponDtoMapper)
        }
    }
}
