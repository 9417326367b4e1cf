package ru.rustore.sdk.pay.internal.di;

import android.content.Context;

import kotlin.k;

import ru.rustore.sdk.pay.model.ConsoleApplicationId;

/**
 * Holds the SDK dependencies; each one is created lazily on first access.
 */
public final class DependencyContainer {
    /** Shared container instance. */
    public static volatile DependencyContainer instance;
    /**
     * These three are assigned before any initializer object is created, so an initializer that
     * receives this and reads them never finds them unset.
     */
    public final Context context;
    public final ConsoleApplicationId consoleApplicationId;
    public final kotlin.collections.builders.f urls;
    /**
     * Each field below holds the value ru.rustore.sdk.review.a.y returns for one initializer
     * object. All are final, so Java requires each to be assigned exactly once in the constructor.
     * Adding a field without an assignment there fails to compile. The number at the end of a
     * field name matches the index given to its initializer: factory4 is built from
     * ContainerFactories(this, 4), provider25 from ContainerProviders(this, 25).
     */
    public final k initializer16;
    public final k staticFactory0;
    public final k staticFactory1;
    public final k staticFactory2;
    public final k staticFactory3;
    public final k staticFactory4;
    public final k staticFactory5;
    public final k staticFactory6;
    public final k staticFactory7;
    public final k staticFactory8;
    public final k staticFactory9;
    public final k staticFactory10;
    public final k staticFactory12;
    public final k staticFactory13;
    public final k staticFactory14;
    public final k staticFactory15;
    public final k staticFactory16;
    public final k staticFactory17;
    public final k staticFactory18;
    public final k staticFactory20;
    public final k staticFactory21;
    public final k supplier0;
    public final k supplier1;
    public final k supplier2;
    public final k supplier3;
    public final k supplier4;
    public final k supplier5;
    public final k provider25;
    public final k factory4;
    public final k initializer2;
    public final k initializer7;
    public final k factory26;
    public final k initializer10;
    public final k provider29;
    public final k provider20;
    public final k factory28;
    public final k factory9;
    public final k factory20;
    public final k factory6;
    public final k factory3;
    public final k provider13;
    public final k builder16;
    public final k factory16;
    public final k initializer4;
    public final k builder2;
    public final k provider21;
    public final k factory1;
    public final k factory7;
    public final k builder20;
    public final k builder9;
    public final k staticProvider11;
    public final k staticProvider4;
    public final k initializer15;
    public final k factory5;
    public final k builder1;
    public final k provider16;
    public final k staticProvider3;
    public final k builder10;
    public final k provider8;
    public final k provider26;
    public final k builder14;
    public final k provider7;
    public final k provider5;
    public final k provider18;
    public final k factory10;
    public final k provider24;
    public final k builder18;
    public final k builder3;
    public final k provider9;
    public final k provider15;
    public final k builder17;
    public final k factory18;
    public final k provider14;
    public final k factory23;
    public final k builder0;
    public final k builder8;
    public final k provider23;
    public final k initializer5;
    public final k provider27;
    public final k builder12;
    public final k provider10;
    public final k builder5;
    public final k builder19;
    public final k builder11;
    public final k provider22;
    public final k factory2;
    public final k factory0;
    public final k factory22;
    public final k initializer11;
    public final k initializer13;
    public final k builder7;
    public final k initializer14;
    public final k provider17;
    public final k factory12;
    public final k builder4;
    public final k factory13;
    public final k initializer12;
    public final k provider6;
    public final k builder15;
    public final k builder13;
    public final k provider4;
    public final k initializer8;
    public final k provider11;
    public final k provider12;
    public final k factory21;
    public final k initializer3;
    public final k factory19;
    public final k staticProvider10;
    public final k provider28;
    public final k factory17;
    public final k builder6;
    public final k factory25;
    public final k factory11;
    public final k factory24;
    public final k initializer0;
    public final k factory27;
    public final k initializer6;
    public final k initializer1;
    public final k factory8;
    public final k factory14;
    public final k initializer9;
    public final k factory29;
    public final k factory15;
    public final k provider19;
    public final k provider0;
    public final k provider3;
    public final k staticProvider1;
    public final k staticProvider2;
    public final k contextProvider4;
    public final k provider1;
    public final k staticProvider0;
    public final k provider2;
    public final k contextProvider3;
    public final k staticProvider5;
    public final k staticProvider6;
    public final k staticProvider7;
    public final k initializer17;
    public final k initializer18;
    public final k initializer19;
    public final k initializer20;
    public final k staticProvider8;
    public final k staticProvider9;
    public final k initializer21;
    public final k initializer22;
    public final k initializer23;

    /**
     * This reference is handed to the initializer objects before the constructor returns. If an
     * initializer's body runs during construction and reads a field of this container, it sees
     * null for any field assigned after that point. The assignment order below therefore matters
     * whenever one dependency reads another that early.
     */
    public DependencyContainer(Context context, ConsoleApplicationId consoleApplicationId, kotlin.collections.builders.f urls) {
        // These are set first because every later initializer gets this and may read them. They
        // are the only fields taken straight from the arguments.
        this.context = context;
        this.consoleApplicationId = consoleApplicationId;
        this.urls = urls;
        initializer7 = ru.rustore.sdk.review.a.y(new ContainerInitializers(this, 7));
        staticFactory0 = ru.rustore.sdk.review.a.y(StaticFactories.FACTORY_0);
        staticFactory1 = ru.rustore.sdk.review.a.y(StaticFactories.FACTORY_1);
        staticFactory2 = ru.rustore.sdk.review.a.y(StaticFactories.FACTORY_2);
        staticFactory3 = ru.rustore.sdk.review.a.y(StaticFactories.FACTORY_3);
        staticFactory4 = ru.rustore.sdk.review.a.y(StaticFactories.FACTORY_4);
        staticFactory5 = ru.rustore.sdk.review.a.y(StaticFactories.FACTORY_5);
        staticFactory6 = ru.rustore.sdk.review.a.y(StaticFactories.FACTORY_6);
        staticFactory7 = ru.rustore.sdk.review.a.y(StaticFactories.FACTORY_7);
        staticFactory8 = ru.rustore.sdk.review.a.y(StaticFactories.FACTORY_8);
        staticFactory9 = ru.rustore.sdk.review.a.y(StaticFactories.FACTORY_9);
        staticFactory10 = ru.rustore.sdk.review.a.y(StaticFactories.FACTORY_10);
        staticFactory12 = ru.rustore.sdk.review.a.y(StaticFactories.FACTORY_12);
        staticFactory13 = ru.rustore.sdk.review.a.y(StaticFactories.FACTORY_13);
        staticFactory14 = ru.rustore.sdk.review.a.y(StaticFactories.FACTORY_14);
        staticFactory15 = ru.rustore.sdk.review.a.y(StaticFactories.FACTORY_15);
        staticFactory16 = ru.rustore.sdk.review.a.y(StaticFactories.FACTORY_16);
        staticFactory17 = ru.rustore.sdk.review.a.y(StaticFactories.FACTORY_17);
        staticFactory18 = ru.rustore.sdk.review.a.y(StaticFactories.FACTORY_18);
        staticFactory20 = ru.rustore.sdk.review.a.y(StaticFactories.FACTORY_20);
        staticFactory21 = ru.rustore.sdk.review.a.y(StaticFactories.FACTORY_21);
        supplier0 = ru.rustore.sdk.review.a.y(new ContainerSuppliers(this, 0));
        supplier1 = ru.rustore.sdk.review.a.y(new ContainerSuppliers(this, 1));
        supplier2 = ru.rustore.sdk.review.a.y(new ContainerSuppliers(this, 2));
        supplier3 = ru.rustore.sdk.review.a.y(new ContainerSuppliers(this, 3));
        supplier4 = ru.rustore.sdk.review.a.y(new ContainerSuppliers(this, 4));
        supplier5 = ru.rustore.sdk.review.a.y(new ContainerSuppliers(this, 5));
        // Keep the index and the field suffix in step when adding or moving a line. A mismatch
        // leaves a field wired to a different index than its name states, and nothing checks for
        // that.
        initializer16 = ru.rustore.sdk.review.a.y(new ContainerInitializers(this, 16));
        provider25 = ru.rustore.sdk.review.a.y(new ContainerProviders(this, 25));
        factory4 = ru.rustore.sdk.review.a.y(new ContainerFactories(this, 4));
        initializer2 = ru.rustore.sdk.review.a.y(new ContainerInitializers(this, 2));
        factory26 = ru.rustore.sdk.review.a.y(new ContainerFactories(this, 26));
        initializer10 = ru.rustore.sdk.review.a.y(new ContainerInitializers(this, 10));
        provider29 = ru.rustore.sdk.review.a.y(new ContainerProviders(this, 29));
        provider20 = ru.rustore.sdk.review.a.y(new ContainerProviders(this, 20));
        factory28 = ru.rustore.sdk.review.a.y(new ContainerFactories(this, 28));
        // Static entries are not passed this, the context or the application id by this call. What
        // they produce cannot depend on the constructor arguments through this path.
        factory9 = ru.rustore.sdk.review.a.y(new ContainerFactories(this, 9));
        factory20 = ru.rustore.sdk.review.a.y(new ContainerFactories(this, 20));
        factory6 = ru.rustore.sdk.review.a.y(new ContainerFactories(this, 6));
        factory3 = ru.rustore.sdk.review.a.y(new ContainerFactories(this, 3));
        provider13 = ru.rustore.sdk.review.a.y(new ContainerProviders(this, 13));
        builder16 = ru.rustore.sdk.review.a.y(new ContainerBuilders(this, 16));
        factory16 = ru.rustore.sdk.review.a.y(new ContainerFactories(this, 16));
        initializer4 = ru.rustore.sdk.review.a.y(new ContainerInitializers(this, 4));
        builder2 = ru.rustore.sdk.review.a.y(new ContainerBuilders(this, 2));
        provider21 = ru.rustore.sdk.review.a.y(new ContainerProviders(this, 21));
        factory1 = ru.rustore.sdk.review.a.y(new ContainerFactories(this, 1));
        factory7 = ru.rustore.sdk.review.a.y(new ContainerFactories(this, 7));
        builder20 = ru.rustore.sdk.review.a.y(new ContainerBuilders(this, 20));
        builder9 = ru.rustore.sdk.review.a.y(new ContainerBuilders(this, 9));
        staticProvider11 = ru.rustore.sdk.review.a.y(StaticProviders.PROVIDER_11);
        staticProvider4 = ru.rustore.sdk.review.a.y(StaticProviders.PROVIDER_4);
        initializer15 = ru.rustore.sdk.review.a.y(new ContainerInitializers(this, 15));
        factory5 = ru.rustore.sdk.review.a.y(new ContainerFactories(this, 5));
        builder1 = ru.rustore.sdk.review.a.y(new ContainerBuilders(this, 1));
        provider16 = ru.rustore.sdk.review.a.y(new ContainerProviders(this, 16));
        staticProvider3 = ru.rustore.sdk.review.a.y(StaticProviders.PROVIDER_3);
        builder10 = ru.rustore.sdk.review.a.y(new ContainerBuilders(this, 10));
        provider8 = ru.rustore.sdk.review.a.y(new ContainerProviders(this, 8));
        provider26 = ru.rustore.sdk.review.a.y(new ContainerProviders(this, 26));
        builder14 = ru.rustore.sdk.review.a.y(new ContainerBuilders(this, 14));
        provider7 = ru.rustore.sdk.review.a.y(new ContainerProviders(this, 7));
        provider5 = ru.rustore.sdk.review.a.y(new ContainerProviders(this, 5));
        provider18 = ru.rustore.sdk.review.a.y(new ContainerProviders(this, 18));
        factory10 = ru.rustore.sdk.review.a.y(new ContainerFactories(this, 10));
        provider24 = ru.rustore.sdk.review.a.y(new ContainerProviders(this, 24));
        builder18 = ru.rustore.sdk.review.a.y(new ContainerBuilders(this, 18));
        builder3 = ru.rustore.sdk.review.a.y(new ContainerBuilders(this, 3));
        provider9 = ru.rustore.sdk.review.a.y(new ContainerProviders(this, 9));
        provider15 = ru.rustore.sdk.review.a.y(new ContainerProviders(this, 15));
        builder17 = ru.rustore.sdk.review.a.y(new ContainerBuilders(this, 17));
        factory18 = ru.rustore.sdk.review.a.y(new ContainerFactories(this, 18));
        provider14 = ru.rustore.sdk.review.a.y(new ContainerProviders(this, 14));
        provider12 = ru.rustore.sdk.review.a.y(new ContainerProviders(this, 12));
        factory23 = ru.rustore.sdk.review.a.y(new ContainerFactories(this, 23));
        builder0 = ru.rustore.sdk.review.a.y(new ContainerBuilders(this, 0));
        builder8 = ru.rustore.sdk.review.a.y(new ContainerBuilders(this, 8));
        provider23 = ru.rustore.sdk.review.a.y(new ContainerProviders(this, 23));
        initializer5 = ru.rustore.sdk.review.a.y(new ContainerInitializers(this, 5));
        provider27 = ru.rustore.sdk.review.a.y(new ContainerProviders(this, 27));
        builder12 = ru.rustore.sdk.review.a.y(new ContainerBuilders(this, 12));
        provider10 = ru.rustore.sdk.review.a.y(new ContainerProviders(this, 10));
        builder5 = ru.rustore.sdk.review.a.y(new ContainerBuilders(this, 5));
        builder19 = ru.rustore.sdk.review.a.y(new ContainerBuilders(this, 19));
        builder11 = ru.rustore.sdk.review.a.y(new ContainerBuilders(this, 11));
        provider22 = ru.rustore.sdk.review.a.y(new ContainerProviders(this, 22));
        factory2 = ru.rustore.sdk.review.a.y(new ContainerFactories(this, 2));
        factory0 = ru.rustore.sdk.review.a.y(new ContainerFactories(this, 0));
        factory22 = ru.rustore.sdk.review.a.y(new ContainerFactories(this, 22));
        initializer11 = ru.rustore.sdk.review.a.y(new ContainerInitializers(this, 11));
        initializer13 = ru.rustore.sdk.review.a.y(new ContainerInitializers(this, 13));
        builder7 = ru.rustore.sdk.review.a.y(new ContainerBuilders(this, 7));
        initializer14 = ru.rustore.sdk.review.a.y(new ContainerInitializers(this, 14));
        provider17 = ru.rustore.sdk.review.a.y(new ContainerProviders(this, 17));
        factory12 = ru.rustore.sdk.review.a.y(new ContainerFactories(this, 12));
        builder4 = ru.rustore.sdk.review.a.y(new ContainerBuilders(this, 4));
        factory13 = ru.rustore.sdk.review.a.y(new ContainerFactories(this, 13));
        initializer12 = ru.rustore.sdk.review.a.y(new ContainerInitializers(this, 12));
        provider6 = ru.rustore.sdk.review.a.y(new ContainerProviders(this, 6));
        builder15 = ru.rustore.sdk.review.a.y(new ContainerBuilders(this, 15));
        builder13 = ru.rustore.sdk.review.a.y(new ContainerBuilders(this, 13));
        provider4 = ru.rustore.sdk.review.a.y(new ContainerProviders(this, 4));
        initializer8 = ru.rustore.sdk.review.a.y(new ContainerInitializers(this, 8));
        provider11 = ru.rustore.sdk.review.a.y(new ContainerProviders(this, 11));
        factory21 = ru.rustore.sdk.review.a.y(new ContainerFactories(this, 21));
        initializer3 = ru.rustore.sdk.review.a.y(new ContainerInitializers(this, 3));
        factory19 = ru.rustore.sdk.review.a.y(new ContainerFactories(this, 19));
        staticProvider10 = ru.rustore.sdk.review.a.y(StaticProviders.PROVIDER_10);
        provider28 = ru.rustore.sdk.review.a.y(new ContainerProviders(this, 28));
        factory17 = ru.rustore.sdk.review.a.y(new ContainerFactories(this, 17));
        builder6 = ru.rustore.sdk.review.a.y(new ContainerBuilders(this, 6));
        factory25 = ru.rustore.sdk.review.a.y(new ContainerFactories(this, 25));
        factory11 = ru.rustore.sdk.review.a.y(new ContainerFactories(this, 11));
        factory24 = ru.rustore.sdk.review.a.y(new ContainerFactories(this, 24));
        initializer0 = ru.rustore.sdk.review.a.y(new ContainerInitializers(this, 0));
        factory27 = ru.rustore.sdk.review.a.y(new ContainerFactories(this, 27));
        initializer6 = ru.rustore.sdk.review.a.y(new ContainerInitializers(this, 6));
        initializer1 = ru.rustore.sdk.review.a.y(new ContainerInitializers(this, 1));
        factory8 = ru.rustore.sdk.review.a.y(new ContainerFactories(this, 8));
        factory14 = ru.rustore.sdk.review.a.y(new ContainerFactories(this, 14));
        initializer9 = ru.rustore.sdk.review.a.y(new ContainerInitializers(this, 9));
        factory29 = ru.rustore.sdk.review.a.y(new ContainerFactories(this, 29));
        factory15 = ru.rustore.sdk.review.a.y(new ContainerFactories(this, 15));
        provider19 = ru.rustore.sdk.review.a.y(new ContainerProviders(this, 19));
        provider0 = ru.rustore.sdk.review.a.y(new ContainerProviders(this, 0));
        provider3 = ru.rustore.sdk.review.a.y(new ContainerProviders(this, 3));
        staticProvider1 = ru.rustore.sdk.review.a.y(StaticProviders.PROVIDER_1);
        staticProvider2 = ru.rustore.sdk.review.a.y(StaticProviders.PROVIDER_2);
        // This one gets the context argument itself rather than this, so it does not read it
        // through the container field.
        contextProvider4 = ru.rustore.sdk.review.a.y(new ru.ok.tracer.lite.upload.a(context, 4));
        provider1 = ru.rustore.sdk.review.a.y(new ContainerProviders(this, 1));
        staticProvider0 = ru.rustore.sdk.review.a.y(StaticProviders.PROVIDER_0);
        provider2 = ru.rustore.sdk.review.a.y(new ContainerProviders(this, 2));
        contextProvider3 = ru.rustore.sdk.review.a.y(new ru.ok.tracer.lite.upload.a(context, 3));
        staticProvider5 = ru.rustore.sdk.review.a.y(StaticProviders.PROVIDER_5);
        staticProvider6 = ru.rustore.sdk.review.a.y(StaticProviders.PROVIDER_6);
        staticProvider7 = ru.rustore.sdk.review.a.y(StaticProviders.PROVIDER_7);
        initializer17 = ru.rustore.sdk.review.a.y(new ContainerInitializers(this, 17));
        initializer18 = ru.rustore.sdk.review.a.y(new ContainerInitializers(this, 18));
        initializer19 = ru.rustore.sdk.review.a.y(new ContainerInitializers(this, 19));
        initializer20 = ru.rustore.sdk.review.a.y(new ContainerInitializers(this, 20));
        staticProvider8 = ru.rustore.sdk.review.a.y(StaticProviders.PROVIDER_8);
        staticProvider9 = ru.rustore.sdk.review.a.y(StaticProviders.PROVIDER_9);
        initializer21 = ru.rustore.sdk.review.a.y(new ContainerInitializers(this, 21));
        initializer22 = ru.rustore.sdk.review.a.y(new ContainerInitializers(this, 22));
        initializer23 = ru.rustore.sdk.review.a.y(new ContainerInitializers(this, 23));
    }

    // The names the factories, screens and pay calls read, one lazy entry each. Typed where a reader
    // takes the value without a cast.
    public k getApplicationPurchaseApi() { return staticFactory0; }
    public k getApplicationPurchaseMapper() { return staticFactory1; }
    public k getApplicationPurchaseCache() { return staticFactory2; }
    public k getCouponDataSource() { return staticFactory3; }
    public k getCouponDeserializer() { return staticFactory4; }
    public k getCouponDtoMapper() { return staticFactory5; }
    public k getPurchaseResultDataSource() { return staticFactory6; }
    public k getCouponCache() { return staticFactory7; }
    public k getPaymentMethodDeserializer() { return staticFactory8; }
    public k getPurchaseTypeRepository() { return staticFactory9; }
    public k getSubscriptionLocalSource() { return staticFactory10; }
    public k getProductDataCache() { return supplier5; }
    public k getProductDataLocalSource() { return staticFactory12; }
    public k getPurchaseDataRemoteSource() { return staticFactory13; }
    public k getApplicationPurchaseRepository() { return staticFactory14; }
    public k getSubscriptionRepository() { return staticFactory15; }
    public k<ru.rustore.sdk.pay.internal.payment.method.card.data.SavedCardRepository> getSavedCardRepository() { return staticFactory16; }
    public k<ru.rustore.sdk.pay.internal.payment.method.card.data.CardRepository> getCardRepository() { return staticFactory17; }
    public k<ru.rustore.sdk.pay.internal.theme.SdkThemeRepository> getThemeRepository() { return staticFactory18; }
    public k<ru.rustore.sdk.pay.internal.user.data.AppUserEmailRepository> getAppUserEmailRepository() { return staticFactory20; }
    public k getProductPurchaseUseCase() { return staticFactory21; }
    public k getPaymentRemoteSource() { return supplier0; }
    public k getPaymentLocalSource() { return supplier1; }
    public k getCouponLocalSource() { return supplier2; }
    public k getCouponCancelSelectionResultMapper() { return supplier3; }
    public k<ru.rustore.sdk.pay.internal.purchase.result.domain.ObservePurchaseResultUseCase> getObservePurchaseResultUseCase() { return supplier4; }
    public k getCouponNetworkClient() { return provider23; }
    public k getPurchaseRepository() { return provider0; }
    public k<ru.rustore.sdk.pay.internal.presentation.navigation.NavigationController> getNavigationController() { return provider1; }
    public k getProductSynchronizer() { return provider2; }
    public k getApplicationPurchaseSource() { return provider3; }
    public k getCouponRepository() { return provider4; }
    public k<ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchaseInteractor> getProductPurchaseInteractor() { return provider5; }
    public k<ru.rustore.sdk.pay.internal.network.connection.ConnectionParams> getConnectionParams() { return provider6; }
    public k getPayClient() { return provider7; }
    public k getProductUpdateMapper() { return provider8; }
    public k getProductSynchronizerGateway() { return provider9; }
    public k getGetProductsUseCase() { return provider10; }
    public k<ru.rustore.sdk.pay.internal.presentation.navigation.NavigationHost> getNavigationHost() { return provider11; }
    public k getProductStore() { return provider12; }
    public k getProductRepository() { return provider12; }
    public k getProductLocalSource() { return staticFactory12; }
    public k getTimeProvider() { return staticProvider10; }
    public k getProductCache() { return staticProvider11; }
    public k getPurchaseInteractor() { return provider13; }
    public k getSslSocketFactory() { return provider14; }
    public k<ru.rustore.sdk.pay.internal.purchase.product.data.ProductPurchaseRepository> getProductPurchaseRepository() { return provider15; }
    public k getRequestFactory() { return provider16; }
    public k<ru.rustore.sdk.pay.internal.network.publickey.domain.PublicKeyUseCase> getPublicKeyUseCase() { return provider18; }
    public k<ru.rustore.sdk.pay.internal.payment.data.PaymentRepository> getPaymentRepository() { return provider19; }
    public k getSandboxDataSource() { return provider21; }
    public k getUrlDataSource() { return provider22; }
    public k getProductPurchaseDataSource() { return provider25; }
    public k<ru.rustore.sdk.pay.internal.url.data.UrlProvider> getUrlProvider() { return provider28; }
    public k getCouponMapper() { return provider29; }
    public k<ru.rustore.sdk.pay.internal.purchase.domain.GetPurchaseUseCase> getGetPurchaseUseCase() { return builder0; }
    public k<ru.rustore.sdk.pay.internal.purchase.result.data.PurchaseResultRepository> getPurchaseResultRepository() { return builder3; }
    public k<ru.rustore.sdk.pay.internal.sdkinfo.data.SdkInfoDataSource> getSdkInfoDataSource() { return builder4; }
    public k getCouponRepositoryParams() { return builder7; }
    public k<ru.rustore.sdk.pay.internal.purchase.domain.GetPurchasesListUseCase> getGetPurchasesListUseCase() { return builder8; }
    public k getPaymentExtrasDeserializer() { return builder9; }
    public k getProductPurchaseInfoProvider() { return builder10; }
    public k<ru.rustore.sdk.pay.internal.sandbox.domain.SandboxInteractor> getSandboxInteractor() { return builder15; }
    public k getPaymentExtrasHttpClient() { return builder16; }
    public k<ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasRemoteDataSource> getPaymentExtrasRemoteDataSource() { return builder1; }
    public k getProductDataMapper() { return builder17; }
    public k getBankRemoteSource() { return builder20; }
    public k<ru.rustore.sdk.pay.internal.purchase.domain.IsPurchasesAvailableUseCase> getIsPurchasesAvailableUseCase() { return factory0; }
    public k<ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyHostProvider> getPublicKeyHostProvider() { return factory1; }
    public k<android.content.SharedPreferences> getSharedPreferences() { return factory3; }
    public k getPayClient2() { return factory4; }
    public k<ru.rustore.sdk.pay.internal.presentation.navigation.router.ReceiptRouter> getReceiptRouter() { return factory8; }
    public k<ru.rustore.sdk.pay.internal.network.publickey.data.CachedPublicKeyDataSource> getCachedPublicKeyDataSource() { return factory5; }
    public k getDeviceIdProvider() { return factory6; }
    public k getPublicKeyHttpClient() { return factory7; }
    public k<ru.rustore.sdk.pay.internal.network.signature.PublicKeyProvider> getPublicKeyProvider() { return factory9; }
    public k<ru.rustore.sdk.pay.internal.user.data.UserDataSource> getUserDataSource() { return factory10; }
    public k<ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsSender> getAnalyticsSender() { return factory11; }
    public k<ru.rustore.sdk.pay.internal.security.data.DeviceScoringRepository> getDeviceScoringRepository() { return factory12; }
    public k getPublicKeyRepository() { return factory18; }
    public k getSignatureProvider() { return factory20; }
    public k<ru.rustore.sdk.pay.internal.purchase.product.domain.CancelTwoStepProductPurchaseUseCase> getCancelTwoStepProductPurchaseUseCase() { return factory22; }
    public k getMetricsClient() { return factory24; }
    public k<ru.rustore.sdk.metrics.MetricsClient> getMetricsTracker() { return factory24; }
    public k getPurchaseLauncher() { return factory26; }
    public k getCaCertificates() { return factory28; }
    public k getClient() { return initializer0; }
    public k getProductsUseCaseHolder() { return initializer1; }
    public k<ru.rustore.sdk.pay.internal.AuthStatusHolder> getAuthStatusHolder() { return initializer2; }
    public k getUserAuthorizationStatusRepository() { return initializer3; }
    public k<ru.rustore.sdk.pay.internal.network.session.SessionManager> getSessionManager() { return initializer4; }
    public k getAnonymousSession() { return initializer5; }
    public k<ru.rustore.sdk.pay.internal.logging.Logger> getLogger() { return initializer6; }
    public k getTrustManager() { return initializer7; }
    public k getCertificatePinVerifier() { return initializer8; }
    public k getAppVersionProvider() { return initializer9; }
    public k<ru.rustore.sdk.pay.internal.network.session.anonymous.AppSignatureFactory> getAnonymousSessionStore() { return initializer10; }
    public k<ru.rustore.sdk.pay.internal.network.publickey.data.NetworkPublicKeyDataSource> getNetworkPublicKeyDataSource() { return initializer11; }
    public k<ru.rustore.sdk.pay.internal.purchase.product.domain.ConfirmTwoStepProductPurchaseUseCase> getConfirmTwoStepProductPurchaseUseCase() { return initializer12; }
    public k getProductDataSource() { return initializer13; }
    public k getPurchaseRemoteSource() { return initializer14; }
    public k<ru.rustore.sdk.scoring.internal.ScoringManager> getScoringManager() { return initializer16; }
    public k<ru.rustore.sdk.pay.internal.network.ExceptionMapper> getExceptionMapper() { return staticProvider0; }
    public k getNetworkConfig() { return staticProvider1; }
    public k<ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyMapper> getPublicKeyMapper() { return staticProvider2; }
    public k<ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyParser> getPublicKeyParser() { return staticProvider3; }
    public k<ru.rustore.sdk.pay.internal.network.signature.SignatureResponseDeserializer> getSignatureStore() { return staticProvider4; }
    public k<ru.rustore.sdk.pay.internal.appversion.data.AppVersionDataSource> getAppVersionDataSource() { return contextProvider3; }
    public k getTracer() { return contextProvider4; }
    public k getSessionDependencies() { return factory16; }
    public k getProductCacheMapper() { return initializer15; }
    public k<ru.rustore.sdk.pay.internal.presentation.analytics.PayAnalytics> getPayAnalytics() { return factory15; }
    public k<ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsConfig> getAnalyticsConfig() { return factory15; }
    public k<ru.rustore.sdk.pay.internal.payment.operationid.domain.PaymentOperationIdStore> getPaymentOperationIdStore() { return staticProvider5; }
    public k<ru.rustore.sdk.pay.internal.payment.operationid.data.OperationIdProvider> getOperationIdProvider() { return initializer18; }
    public k<ru.rustore.sdk.pay.internal.payment.operationid.domain.ClearPaymentOperationIdUseCase> getClearPaymentOperationIdUseCase() { return initializer19; }
    public k getPaymentTypeProvider() { return staticProvider6; }
    public k<ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseRepository> getActivePurchaseRepository() { return staticProvider7; }
    public k getActivePurchaseUseCase() { return initializer17; }
    public k<ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseInteractor> getActivePurchaseInteractor() { return initializer20; }
    public k getCouponUseCase() { return provider27; }
    public k getBankRepository() { return builder13; }
    public k getCardPaymentInteractor() { return factory2; }
    public k getSbpPaymentInteractor() { return factory19; }
    public k getSberPayInteractor() { return factory14; }
    public k<ru.rustore.sdk.pay.internal.payment.method.data.PaymentMethodsRepository> getPaymentMethodsRepository() { return staticProvider8; }
    public k<ru.rustore.sdk.pay.internal.payment.method.data.LastUsedPaymentMethodRepository> getLastUsedPaymentMethodRepository() { return staticProvider9; }
    public k<ru.rustore.sdk.pay.internal.presentation.viewmodel.PaySheetComponent> getPaySheetComponent() { return initializer21; }
    public k<ru.rustore.sdk.pay.internal.presentation.viewmodel.PaymentComponent> getPaymentComponent() { return initializer22; }
    public k<ru.rustore.sdk.pay.internal.presentation.viewmodel.OptionsComponent> getOptionsComponent() { return initializer23; }
    /** The pay sheet's coupon nominal format (the mapper's static one). */
    public ru.rustore.sdk.pay.internal.presentation.mapper.NominalUiMapper.Companion getNominalUiMapper() { return ru.rustore.sdk.pay.internal.presentation.mapper.NominalUiMapper.Companion; }

    /** Makes [container] the shared one: the pay calls and the pay screens take their objects from it. */
    public static void publish(DependencyContainer container) {
        instance = container;
        ru.rustore.sdk.pay.internal.presentation.viewmodel.PaySheetComponent.Companion.setProvider(container.getPaySheetComponent()::getValue);
        ru.rustore.sdk.pay.internal.presentation.viewmodel.PaymentComponent.Companion.setProvider(container.getPaymentComponent()::getValue);
        ru.rustore.sdk.pay.internal.presentation.viewmodel.OptionsComponent.Companion.setProvider(container.getOptionsComponent()::getValue);
    }
}
