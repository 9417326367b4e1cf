/*
 * Second set of on-demand builders over the same DependencyContainer. Each ContainerBuilders
 * instance is fixed to one index and constructs that index's object every time it is invoked. Most
 * inputs come from container properties read through .value and cast to the expected type, so a
 * wrong entry fails with ClassCastException at the cast. A few branches create MetricsFactory and
 * PaymentServiceBinder objects inline instead of taking them from the container. Several results
 * feed the objects ContainerProviders builds, such as ProductPurchaseInfoProvider and
 * CouponRepositoryParams.
 */
package ru.rustore.sdk.pay.internal.di

import io.flutter.embedding.engine.systemchannels.o
import ru.rustore.sdk.metrics.internal.MetricsFactory
import ru.rustore.sdk.metrics.internal.PaymentServiceBinder
import ru.rustore.sdk.pay.internal.bank.data.BankRemoteSource
import ru.rustore.sdk.pay.internal.bank.data.BankRepository
import ru.rustore.sdk.pay.internal.coupon.data.datasource.CouponCache
import ru.rustore.sdk.pay.internal.coupon.data.datasource.CouponLocalSource
import ru.rustore.sdk.pay.internal.coupon.data.deserializer.CouponDeserializer
import ru.rustore.sdk.pay.internal.coupon.data.mapper.CouponCancelSelectionResultMapper
import ru.rustore.sdk.pay.internal.coupon.data.mapper.CouponDetailMapper
import ru.rustore.sdk.pay.internal.coupon.data.mapper.CouponMapper
import ru.rustore.sdk.pay.internal.coupon.data.repository.CouponRepositoryParams
import ru.rustore.sdk.pay.internal.logging.Logger
import ru.rustore.sdk.pay.internal.network.connection.RequestFactory
import ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasDeserializer
import ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasHttpClient
import ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasRemoteDataSource
import ru.rustore.sdk.pay.internal.payment.method.data.PaymentMethodDeserializer
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsConfig
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsSender
import ru.rustore.sdk.pay.internal.presentation.analytics.ScreenAnalyticsDependencies
import ru.rustore.sdk.pay.internal.presentation.navigation.NavigationController
import ru.rustore.sdk.pay.internal.presentation.navigation.router.SubscriptionRouter
import ru.rustore.sdk.pay.internal.product.data.ProductDataSource
import ru.rustore.sdk.pay.internal.purchase.application.data.ApplicationPurchaseRepository
import ru.rustore.sdk.pay.internal.purchase.application.data.ApplicationPurchaseSource
import ru.rustore.sdk.pay.internal.purchase.application.domain.ApplicationPurchaseInteractor
import ru.rustore.sdk.pay.internal.purchase.application.domain.ApplicationPurchaseUseCaseImpl
import ru.rustore.sdk.pay.internal.purchase.data.PurchaseDataRemoteSource
import ru.rustore.sdk.pay.internal.purchase.data.PurchaseDataRepository
import ru.rustore.sdk.pay.internal.purchase.data.PurchaseInteractor
import ru.rustore.sdk.pay.internal.purchase.domain.GetPurchaseUseCase
import ru.rustore.sdk.pay.internal.purchase.domain.GetPurchasesListUseCase
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductCacheMapper
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductDataCache
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductDataLocalSource
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductDataMapper
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductPurchaseDataSource
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductPurchaseInfoProvider
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductPurchaseRepository
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductRemoteDataSource
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductUpdateMapper
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductDomainUseCase
import ru.rustore.sdk.pay.internal.purchase.result.data.PurchaseResultDataSource
import ru.rustore.sdk.pay.internal.purchase.result.data.PurchaseResultRepository
import ru.rustore.sdk.pay.internal.purchase.subscription.data.SubscriptionLocalSource
import ru.rustore.sdk.pay.internal.purchase.subscription.data.SubscriptionRepository
import ru.rustore.sdk.pay.internal.purchase.type.data.PurchaseTypeRepository
import ru.rustore.sdk.pay.internal.sandbox.data.SandboxDataSource
import ru.rustore.sdk.pay.internal.sandbox.domain.SandboxInteractor
import ru.rustore.sdk.pay.internal.sdkinfo.data.SdkInfoDataSource
import ru.rustore.sdk.scoring.internal.ScoringManager

/**
 * Creates one of the SDK's dependencies from [container]; [index] selects which one.
 */
class ContainerBuilders(
    val container: DependencyContainer,
    val index: Int
) : () -> Any {
    /**
     * Any index outside 0 to 19 reaches the else branch and yields a BankRemoteSource. No result
     * is cached, so each call runs a constructor.
     */
    override fun invoke(): Any {
        return when (index) {
            // This branch and GetPurchasesListUseCase in case 8 read the same purchaseInteractor
            // entry.
            0 -> GetPurchaseUseCase(container.purchaseInteractor.value as PurchaseInteractor)
            // Takes a PaymentExtrasHttpClient and a PaymentExtrasDeserializer, the types cases 16
            // and 9 construct.
            1 -> PaymentExtrasRemoteDataSource(container.paymentExtrasHttpClient.value as PaymentExtrasHttpClient, container.paymentExtrasDeserializer.value as PaymentExtrasDeserializer)
            // Same three kinds of input as ProductRemoteService in ContainerProviders case 9.
            2 -> ProductRemoteDataSource(container.requestFactory.value as RequestFactory, container.productCacheMapper.value as ProductCacheMapper, container.scoringManager.value as ScoringManager)
            3 -> PurchaseResultRepository(container.purchaseResultDataSource.value as PurchaseResultDataSource)
            // MetricsFactory and PaymentServiceBinder are created new on each call rather than
            // resolved. urls reaches SdkInfoDataSource only through the o call.
            4 -> SdkInfoDataSource(MetricsFactory(), o(21, container.urls), PaymentServiceBinder())
            5 -> ApplicationPurchaseInteractor(container.applicationPurchaseSource.value as ApplicationPurchaseSource)
            6 -> ScreenAnalyticsDependencies(container.analyticsConfig.value as AnalyticsConfig, container.analyticsSender.value as AnalyticsSender)
            // Gathers the four coupon pieces that CouponUseCase takes as a single argument
            // alongside the coupon repository.
            7 -> CouponRepositoryParams(container.couponLocalSource.value as CouponLocalSource, container.couponCache.value as CouponCache, container.couponMapper.value as CouponMapper, container.couponCancelSelectionResultMapper.value as CouponCancelSelectionResultMapper)
            8 -> GetPurchasesListUseCase(container.purchaseInteractor.value as PurchaseInteractor)
            9 -> {
                // The method deserializer is resolved first, but the constructor takes the coupon
                // deserializer first.
                val paymentMethodDeserializer = container.paymentMethodDeserializer.value as PaymentMethodDeserializer
                val couponDeserializer = container.couponDeserializer.value as CouponDeserializer
                PaymentExtrasDeserializer(couponDeserializer, paymentMethodDeserializer)
            }
            10 -> {
                val productDataSource = container.productDataSource.value as ProductDataSource
                val purchaseTypeRepository = container.purchaseTypeRepository.value as PurchaseTypeRepository
                // This mapper holds the product purchase repository unresolved, so the provider
                // can be built while that repository is still waiting on it.
                val productUpdateMapper = container.productUpdateMapper.value as ProductUpdateMapper
                val subscriptionLocalSource = container.subscriptionLocalSource.value as SubscriptionLocalSource
                ProductPurchaseInfoProvider(productDataSource, productUpdateMapper, subscriptionLocalSource, purchaseTypeRepository)
            }
            // The router depends only on the navigation controller entry.
            11 -> SubscriptionRouter(container.navigationController.value as NavigationController)
            12 -> ApplicationPurchaseUseCaseImpl(container.applicationPurchaseSource.value as ApplicationPurchaseSource)
            // A new MetricsFactory is made per call rather than shared through the container.
            13 -> BankRepository(container.bankRemoteSource.value as BankRemoteSource, MetricsFactory())
            14 -> CouponDetailMapper(container.logger.value as Logger)
            15 -> SandboxInteractor(container.sandboxDataSource.value as SandboxDataSource)
            16 -> PaymentExtrasHttpClient(container.requestFactory.value as RequestFactory)
            // Same four kinds of input as ProductPurchaseRepositoryImpl, except that a
            // ProductDataCache takes the place of the synchronizer.
            17 -> ProductDataMapper(container.productDataCache.value as ProductDataCache, container.productDataLocalSource.value as ProductDataLocalSource, container.productPurchaseInfoProvider.value as ProductPurchaseInfoProvider, container.productPurchaseDataSource.value as ProductPurchaseDataSource)
            // The remote source goes through o together with a new PaymentServiceBinder before
            // reaching the repository. The other four arguments are plain container entries.
            18 -> PurchaseDataRepository(
                o(container.purchaseDataRemoteSource.value as PurchaseDataRemoteSource, PaymentServiceBinder()),
                container.productPurchaseRepository.value as ProductPurchaseRepository,
                container.applicationPurchaseRepository.value as ApplicationPurchaseRepository,
                container.subscriptionRepository.value as SubscriptionRepository,
                container.logger.value as Logger
            )
            // Same single dependency as ProductPurchaseInteractor in ContainerProviders case 5.
            19 -> ProductDomainUseCase(container.productDataMapper.value as ProductDataMapper)
            else -> BankRemoteSource(container.requestFactory.value as RequestFactory)
        }
    }
}
