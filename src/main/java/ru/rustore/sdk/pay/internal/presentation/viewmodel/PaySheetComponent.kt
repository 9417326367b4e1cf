/*
 * Collects what the pay sheet and its sign-in need into one object. It keeps the passed-in
 * services and builds the rest once, when the object is made: the two routers, the web session
 * holder, the purchase creation source, the payment extras use case and the price mappers. Code
 * elsewhere reaches it only through the companion's get(), which runs whatever lambda provider
 * holds at that moment. analytics is lateinit, so it must be assigned after construction and
 * before anything reads it, or the read throws UninitializedPropertyAccessException.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel

import android.content.Context
import ru.rustore.sdk.pay.internal.bank.data.BankChannelHolder
import ru.rustore.sdk.pay.internal.coupon.data.datasource.CouponCache
import ru.rustore.sdk.pay.internal.coupon.data.mapper.CouponDtoMapper
import ru.rustore.sdk.pay.internal.coupon.data.repository.CouponRepository
import ru.rustore.sdk.pay.internal.coupon.domain.usecase.CouponUseCase
import ru.rustore.sdk.pay.internal.logging.Logger
import ru.rustore.sdk.pay.internal.network.connection.RequestFactory
import ru.rustore.sdk.pay.internal.network.session.web.WebSessionFactory
import ru.rustore.sdk.pay.internal.network.session.web.WebSessionHolder
import ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasMapper
import ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasRemoteDataSource
import ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasRepository
import ru.rustore.sdk.pay.internal.payment.extras.domain.PaymentExtrasUseCase
import ru.rustore.sdk.pay.internal.payment.method.data.LastUsedPaymentMethodRepository
import ru.rustore.sdk.pay.internal.payment.method.data.PaymentMethodMapper
import ru.rustore.sdk.pay.internal.payment.method.data.PaymentMethodsRepository
import ru.rustore.sdk.pay.internal.presentation.mapper.PriceUiMapper
import ru.rustore.sdk.pay.internal.presentation.mapper.TariffListMapper
import ru.rustore.sdk.pay.internal.presentation.navigation.NavigationController
import ru.rustore.sdk.pay.internal.presentation.navigation.router.PaymentRouter
import ru.rustore.sdk.pay.internal.presentation.navigation.router.PurchaseRouter
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseUseCase
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductPurchaseCreationSource
import ru.rustore.sdk.pay.internal.purchase.result.data.PurchaseResultRepository
import ru.rustore.sdk.pay.model.RuStorePaymentException

/**
 * What PayActivity, the pay sheet and the sign-in use: the calls, the active purchase, where the
 * result goes, the navigation, and the coupon and method stores they share with the coupon and
 * payment method screens.
 */
internal class PaySheetComponent(
    val context: Context,
    logger: Logger,
    requestFactory: RequestFactory,
    productRemoteService: ru.rustore.sdk.pay.internal.purchase.product.data.ProductRemoteService,
    val navigation: NavigationController,
    val activePurchaseUseCase: ActivePurchaseUseCase,
    val results: PurchaseResultRepository,
    val coupons: CouponUseCase,
    couponRepository: CouponRepository,
    val couponCache: CouponCache,
    paymentMethodsRepository: PaymentMethodsRepository,
    val lastUsedPaymentMethod: LastUsedPaymentMethodRepository,
    appInstallationStatus: BankChannelHolder,
    paymentExtrasSource: PaymentExtrasRemoteDataSource,
) {
    /**
     * The PurchaseRouter is built on the first read of value and then kept for the life of this
     * component; purchaseRouter elsewhere returns this Lazy itself, not the router.
     */
    val routerLazy = lazy { PurchaseRouter(navigation) }
    /**
     * Built right away, unlike the purchase router, and on the same navigation controller.
     */
    val paymentRouter = PaymentRouter(navigation)
    /**
     * The session manager is taken from requestFactory at construction, so the web session holder
     * below uses the same manager as the request factory.
     */
    val sessionManager = requestFactory.sessionManager
    /**
     * Pairs a new WebSessionFactory, which gets the logger, with the shared session manager.
     */
    val webSessionAuthorizer = WebSessionHolder(WebSessionFactory(logger), sessionManager)
    /**
     * Purchase creation goes through the productRemoteService passed in; that service is not kept
     * anywhere else on this component.
     */
    val purchaseCreation = ProductPurchaseCreationSource(productRemoteService)
    /**
     * Wires the extras call, whose results go through PaymentExtrasMapper built from fresh coupon
     * and method DTO mappers, to the coupon, payment method, last used method and bank channel
     * stores given to the constructor.
     */
    val paymentExtras = PaymentExtrasUseCase(
        PaymentExtrasRepository(
            paymentExtrasSource,
            PaymentExtrasMapper(CouponDtoMapper(), PaymentMethodMapper(), logger),
        ),
        couponRepository,
        paymentMethodsRepository,
        lastUsedPaymentMethod,
        appInstallationStatus,
    )
    /**
     * The same PriceUiMapper instance is handed to TariffListMapper on the next line.
     */
    val priceUiMapper = PriceUiMapper()
    /**
     * Builds the tariff list mapper with that shared price mapper and the logger.
     */
    val tariffListMapper = TariffListMapper(priceUiMapper, logger)

    /** The purchase flow's events' parameters and sender, set by the builder. */
    lateinit var analytics: ru.rustore.sdk.pay.internal.presentation.analytics.FlowAnalyticsDependencies

    /**
     * provider is a var, so whoever sets up the client can swap the lambda and tear-down can put a
     * throwing one back.
     */
    companion object {
        /**
         * Until provider is reassigned, every get() throws RuStorePayClientNotCreated.
         */
        var provider: () -> PaySheetComponent = {
            throw RuStorePaymentException.RuStorePayClientNotCreated("To get an instance of the RuStorePayClient, you must first initialize it")
        }

        /**
         * Runs the provider on each call; whether callers share one instance depends only on the
         * lambda assigned.
         */
        fun get() = provider()
    }
}
