/*
 * Builds the pay SDK's dependencies, hands them out by name, and lets one container be installed
 * as the shared one. The constructor stores its three inputs and then creates one SynchronizedLazy
 * field per dependency. Most fields come from five families (ContainerInitializers,
 * ContainerProviders, ContainerFactories, ContainerBuilders, ContainerSuppliers), each given this
 * container and an index. A smaller set comes from constants of StaticFactories and
 * StaticProviders, and two are built from the Context. The getters return those fields under
 * readable names, and several names share one field. Callers construct a container and then pass
 * it to publish, which sets the static instance and binds the three view-model component providers
 * to this container's component entries.
 */
package ru.rustore.sdk.pay.internal.di;

import android.content.Context;

import kotlin.SynchronizedLazy;

import ru.rustore.sdk.pay.model.ConsoleApplicationId;

/**
 * Holds the SDK dependencies; each one is created lazily on first access.
 */
public final class DependencyContainer {
    /** Shared container instance. */
    public static volatile DependencyContainer instance;
    /**
     * The Android context passed to the constructor. It is assigned before any entry is created,
     * so every family handed this container finds it already set. It is also passed directly to
     * the two contextProvider entries. Those are the only entries built from the context itself
     * rather than from the container.
     */
    public final Context context;
    /**
     * Console application id, stored exactly as given. There is no null check, so a null argument
     * is kept unchanged. Like the other two inputs, it is assigned before the first entry is
     * created.
     */
    public final ConsoleApplicationId consoleApplicationId;
    /**
     * Third constructor input, stored unchanged in a public final field. Anything holding the
     * container can read it. This class does nothing else with it.
     */
    public final kotlin.collections.builders.f urls;
    /**
     * Every field from here down is final, so Java requires exactly one assignment in the
     * constructor. Adding an entry therefore needs both a declaration and a constructor line, or
     * the class will not compile. Names follow one scheme: the prefix tells which source builds
     * the entry and the number is the index or constant suffix it uses. For example, initializer16
     * comes from ContainerInitializers(this, 16), and staticFactory20 comes from
     * StaticFactories.FACTORY_20.
     */
    public final SynchronizedLazy initializer16;
    /**
     * Entries named staticFactory and staticProvider are made from constants of StaticFactories
     * and StaticProviders. Unlike the five container families, these are handed neither this
     * container nor the context.
     */
    public final SynchronizedLazy staticFactory0;
    public final SynchronizedLazy staticFactory1;
    public final SynchronizedLazy staticFactory2;
    public final SynchronizedLazy staticFactory3;
    public final SynchronizedLazy staticFactory4;
    public final SynchronizedLazy staticFactory5;
    public final SynchronizedLazy staticFactory6;
    public final SynchronizedLazy staticFactory7;
    public final SynchronizedLazy staticFactory8;
    public final SynchronizedLazy staticFactory9;
    public final SynchronizedLazy staticFactory10;
    public final SynchronizedLazy staticFactory12;
    public final SynchronizedLazy staticFactory13;
    public final SynchronizedLazy staticFactory14;
    public final SynchronizedLazy staticFactory15;
    public final SynchronizedLazy staticFactory16;
    public final SynchronizedLazy staticFactory17;
    public final SynchronizedLazy staticFactory18;
    public final SynchronizedLazy staticFactory20;
    public final SynchronizedLazy staticFactory21;
    /**
     * The six supplier entries, like the provider, factory, builder and initializer entries after
     * them, are each given this container plus their own index. Nothing else distinguishes two
     * entries of one family. Fields with the same number but different prefixes, such as supplier3
     * and provider3, come from different families and are unrelated.
     */
    public final SynchronizedLazy supplier0;
    public final SynchronizedLazy supplier1;
    public final SynchronizedLazy supplier2;
    public final SynchronizedLazy supplier3;
    public final SynchronizedLazy supplier4;
    public final SynchronizedLazy supplier5;
    public final SynchronizedLazy provider25;
    public final SynchronizedLazy factory4;
    public final SynchronizedLazy initializer2;
    public final SynchronizedLazy initializer7;
    public final SynchronizedLazy factory26;
    public final SynchronizedLazy initializer10;
    public final SynchronizedLazy provider29;
    public final SynchronizedLazy provider20;
    public final SynchronizedLazy factory28;
    public final SynchronizedLazy factory9;
    public final SynchronizedLazy factory20;
    public final SynchronizedLazy factory6;
    public final SynchronizedLazy factory3;
    public final SynchronizedLazy provider13;
    public final SynchronizedLazy builder16;
    public final SynchronizedLazy factory16;
    public final SynchronizedLazy initializer4;
    public final SynchronizedLazy builder2;
    public final SynchronizedLazy provider21;
    public final SynchronizedLazy factory1;
    public final SynchronizedLazy factory7;
    public final SynchronizedLazy builder20;
    public final SynchronizedLazy builder9;
    public final SynchronizedLazy staticProvider11;
    public final SynchronizedLazy staticProvider4;
    public final SynchronizedLazy initializer15;
    public final SynchronizedLazy factory5;
    public final SynchronizedLazy builder1;
    public final SynchronizedLazy provider16;
    public final SynchronizedLazy staticProvider3;
    public final SynchronizedLazy builder10;
    public final SynchronizedLazy provider8;
    public final SynchronizedLazy provider26;
    public final SynchronizedLazy builder14;
    public final SynchronizedLazy provider7;
    public final SynchronizedLazy provider5;
    public final SynchronizedLazy provider18;
    public final SynchronizedLazy factory10;
    public final SynchronizedLazy provider24;
    public final SynchronizedLazy builder18;
    public final SynchronizedLazy builder3;
    public final SynchronizedLazy provider9;
    public final SynchronizedLazy provider15;
    public final SynchronizedLazy builder17;
    public final SynchronizedLazy factory18;
    public final SynchronizedLazy provider14;
    public final SynchronizedLazy factory23;
    public final SynchronizedLazy builder0;
    public final SynchronizedLazy builder8;
    public final SynchronizedLazy provider23;
    public final SynchronizedLazy initializer5;
    public final SynchronizedLazy provider27;
    public final SynchronizedLazy builder12;
    public final SynchronizedLazy provider10;
    public final SynchronizedLazy builder5;
    public final SynchronizedLazy builder19;
    public final SynchronizedLazy builder11;
    public final SynchronizedLazy provider22;
    public final SynchronizedLazy factory2;
    public final SynchronizedLazy factory0;
    public final SynchronizedLazy factory22;
    public final SynchronizedLazy initializer11;
    public final SynchronizedLazy initializer13;
    public final SynchronizedLazy builder7;
    public final SynchronizedLazy initializer14;
    public final SynchronizedLazy provider17;
    public final SynchronizedLazy factory12;
    public final SynchronizedLazy builder4;
    public final SynchronizedLazy factory13;
    public final SynchronizedLazy initializer12;
    public final SynchronizedLazy provider6;
    public final SynchronizedLazy builder15;
    public final SynchronizedLazy builder13;
    public final SynchronizedLazy provider4;
    public final SynchronizedLazy initializer8;
    public final SynchronizedLazy provider11;
    public final SynchronizedLazy provider12;
    public final SynchronizedLazy factory21;
    public final SynchronizedLazy initializer3;
    public final SynchronizedLazy factory19;
    public final SynchronizedLazy staticProvider10;
    public final SynchronizedLazy provider28;
    public final SynchronizedLazy factory17;
    public final SynchronizedLazy builder6;
    public final SynchronizedLazy factory25;
    public final SynchronizedLazy factory11;
    public final SynchronizedLazy factory24;
    public final SynchronizedLazy initializer0;
    public final SynchronizedLazy factory27;
    public final SynchronizedLazy initializer6;
    public final SynchronizedLazy initializer1;
    public final SynchronizedLazy factory8;
    public final SynchronizedLazy factory14;
    public final SynchronizedLazy initializer9;
    public final SynchronizedLazy factory29;
    public final SynchronizedLazy factory15;
    public final SynchronizedLazy provider19;
    public final SynchronizedLazy provider0;
    public final SynchronizedLazy provider3;
    public final SynchronizedLazy staticProvider1;
    public final SynchronizedLazy staticProvider2;
    /**
     * Built from the context and the index 4 instead of from the container; getTracer returns it.
     */
    public final SynchronizedLazy contextProvider4;
    public final SynchronizedLazy provider1;
    public final SynchronizedLazy staticProvider0;
    public final SynchronizedLazy provider2;
    /**
     * The second context-built entry, with index 3; getAppVersionDataSource returns it.
     */
    public final SynchronizedLazy contextProvider3;
    public final SynchronizedLazy staticProvider5;
    public final SynchronizedLazy staticProvider6;
    public final SynchronizedLazy staticProvider7;
    public final SynchronizedLazy initializer17;
    public final SynchronizedLazy initializer18;
    public final SynchronizedLazy initializer19;
    public final SynchronizedLazy initializer20;
    public final SynchronizedLazy staticProvider8;
    public final SynchronizedLazy staticProvider9;
    public final SynchronizedLazy initializer21;
    public final SynchronizedLazy initializer22;
    public final SynchronizedLazy initializer23;

    /**
     * Assigns context, consoleApplicationId and urls before anything else, so an entry that
     * receives this container never finds those three unset. The constructor only creates entries
     * and never calls getValue on any of them. Because this is passed out before all fields are
     * assigned, anything that read a field through that reference during construction would see
     * null for every field not yet reached.
     */
    public DependencyContainer(Context context, ConsoleApplicationId consoleApplicationId, kotlin.collections.builders.f urls) {
        this.context = context;
        this.consoleApplicationId = consoleApplicationId;
        this.urls = urls;
        // initializer7 is the first entry assigned, before all the static ones; getTrustManager
        // returns it.
        initializer7 = ru.rustore.sdk.review.a.y(new ContainerInitializers(this, 7));
        // The twenty static factory entries back the getters from getApplicationPurchaseApi to
        // getProductPurchaseUseCase, in the same order. Within that run, getProductDataCache
        // returns supplier5 instead. staticFactory12 is also returned a second time, by
        // getProductLocalSource.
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
        // supplier0 to supplier4 back getPaymentRemoteSource, getPaymentLocalSource,
        // getCouponLocalSource, getCouponCancelSelectionResultMapper and
        // getObservePurchaseResultUseCase. supplier5 backs getProductDataCache.
        supplier0 = ru.rustore.sdk.review.a.y(new ContainerSuppliers(this, 0));
        supplier1 = ru.rustore.sdk.review.a.y(new ContainerSuppliers(this, 1));
        supplier2 = ru.rustore.sdk.review.a.y(new ContainerSuppliers(this, 2));
        supplier3 = ru.rustore.sdk.review.a.y(new ContainerSuppliers(this, 3));
        supplier4 = ru.rustore.sdk.review.a.y(new ContainerSuppliers(this, 4));
        supplier5 = ru.rustore.sdk.review.a.y(new ContainerSuppliers(this, 5));
        // Its field is declared first, yet it is assigned only here, after the static and supplier
        // entries. getScoringManager returns it.
        initializer16 = ru.rustore.sdk.review.a.y(new ContainerInitializers(this, 16));
        provider25 = ru.rustore.sdk.review.a.y(new ContainerProviders(this, 25));
        factory4 = ru.rustore.sdk.review.a.y(new ContainerFactories(this, 4));
        initializer2 = ru.rustore.sdk.review.a.y(new ContainerInitializers(this, 2));
        factory26 = ru.rustore.sdk.review.a.y(new ContainerFactories(this, 26));
        initializer10 = ru.rustore.sdk.review.a.y(new ContainerInitializers(this, 10));
        provider29 = ru.rustore.sdk.review.a.y(new ContainerProviders(this, 29));
        provider20 = ru.rustore.sdk.review.a.y(new ContainerProviders(this, 20));
        factory28 = ru.rustore.sdk.review.a.y(new ContainerFactories(this, 28));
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
        // staticProvider11 backs getProductCache and staticProvider4 backs getSignatureStore. They
        // are assigned in among container-based entries, but neither receives this container.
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
        // provider12 is assigned here, between provider14 and factory23. It is the single field
        // behind both getProductStore and getProductRepository, so those two names hand out the
        // same entry.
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
        // staticProvider10 backs getTimeProvider.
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
        // This entry and contextProvider3 are the only ones whose constructor arguments are the
        // context and an index rather than the container. Here the index is 4.
        contextProvider4 = ru.rustore.sdk.review.a.y(new ru.ok.tracer.lite.upload.a(context, 4));
        provider1 = ru.rustore.sdk.review.a.y(new ContainerProviders(this, 1));
        staticProvider0 = ru.rustore.sdk.review.a.y(StaticProviders.PROVIDER_0);
        provider2 = ru.rustore.sdk.review.a.y(new ContainerProviders(this, 2));
        contextProvider3 = ru.rustore.sdk.review.a.y(new ru.ok.tracer.lite.upload.a(context, 3));
        staticProvider5 = ru.rustore.sdk.review.a.y(StaticProviders.PROVIDER_5);
        staticProvider6 = ru.rustore.sdk.review.a.y(StaticProviders.PROVIDER_6);
        staticProvider7 = ru.rustore.sdk.review.a.y(StaticProviders.PROVIDER_7);
        // initializer17 to initializer20 back getActivePurchaseUseCase, getOperationIdProvider,
        // getClearPaymentOperationIdUseCase and getActivePurchaseInteractor, in that order.
        initializer17 = ru.rustore.sdk.review.a.y(new ContainerInitializers(this, 17));
        initializer18 = ru.rustore.sdk.review.a.y(new ContainerInitializers(this, 18));
        initializer19 = ru.rustore.sdk.review.a.y(new ContainerInitializers(this, 19));
        initializer20 = ru.rustore.sdk.review.a.y(new ContainerInitializers(this, 20));
        staticProvider8 = ru.rustore.sdk.review.a.y(StaticProviders.PROVIDER_8);
        staticProvider9 = ru.rustore.sdk.review.a.y(StaticProviders.PROVIDER_9);
        // initializer21, 22 and 23 back getPaySheetComponent, getPaymentComponent and
        // getOptionsComponent. publish binds the component providers to exactly these three
        // fields.
        initializer21 = ru.rustore.sdk.review.a.y(new ContainerInitializers(this, 21));
        initializer22 = ru.rustore.sdk.review.a.y(new ContainerInitializers(this, 22));
        initializer23 = ru.rustore.sdk.review.a.y(new ContainerInitializers(this, 23));
    }

    // The names the factories, screens and pay calls read, one lazy entry each. Typed where a reader
    // takes the value without a cast.
    public SynchronizedLazy getApplicationPurchaseApi() { return staticFactory0; }
    /**
     * Each getter returns a field directly, the same one on every call, never a new entry, so all
     * callers of one name share one entry. Callers decide when to call getValue. Some fields are
     * also reachable only through their public field and have no getter.
     */
    public SynchronizedLazy getApplicationPurchaseMapper() { return staticFactory1; }
    public SynchronizedLazy getApplicationPurchaseCache() { return staticFactory2; }
    public SynchronizedLazy getCouponDataSource() { return staticFactory3; }
    public SynchronizedLazy getCouponDeserializer() { return staticFactory4; }
    public SynchronizedLazy getCouponDtoMapper() { return staticFactory5; }
    public SynchronizedLazy getPurchaseResultDataSource() { return staticFactory6; }
    public SynchronizedLazy getCouponCache() { return staticFactory7; }
    public SynchronizedLazy getPaymentMethodDeserializer() { return staticFactory8; }
    public SynchronizedLazy getPurchaseTypeRepository() { return staticFactory9; }
    public SynchronizedLazy getSubscriptionLocalSource() { return staticFactory10; }
    /**
     * The only getter in this run backed by a supplier field; it returns supplier5, not a static
     * factory.
     */
    public SynchronizedLazy getProductDataCache() { return supplier5; }
    public SynchronizedLazy getProductDataLocalSource() { return staticFactory12; }
    public SynchronizedLazy getPurchaseDataRemoteSource() { return staticFactory13; }
    public SynchronizedLazy getApplicationPurchaseRepository() { return staticFactory14; }
    public SynchronizedLazy getSubscriptionRepository() { return staticFactory15; }
    /**
     * Typed getters return a raw SynchronizedLazy field under a type argument. Java does not check
     * that unchecked conversion. If the entry's value has another type, the ClassCastException
     * appears where a caller uses the value, not in this getter.
     */
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.payment.method.card.data.SavedCardRepository> getSavedCardRepository() { return staticFactory16; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.payment.method.card.data.CardRepository> getCardRepository() { return staticFactory17; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.theme.SdkThemeRepository> getThemeRepository() { return staticFactory18; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.user.data.AppUserEmailRepository> getAppUserEmailRepository() { return staticFactory20; }
    /**
     * Last of the static factory getters; it returns staticFactory21.
     */
    public SynchronizedLazy getProductPurchaseUseCase() { return staticFactory21; }
    public SynchronizedLazy getPaymentRemoteSource() { return supplier0; }
    public SynchronizedLazy getPaymentLocalSource() { return supplier1; }
    public SynchronizedLazy getCouponLocalSource() { return supplier2; }
    public SynchronizedLazy getCouponCancelSelectionResultMapper() { return supplier3; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.purchase.result.domain.ObservePurchaseResultUseCase> getObservePurchaseResultUseCase() { return supplier4; }
    public SynchronizedLazy getCouponNetworkClient() { return provider23; }
    public SynchronizedLazy getPurchaseRepository() { return provider0; }
    /**
     * getNavigationController returns provider1 and getNavigationHost returns provider11. They are
     * two separate fields, not one entry seen under two types.
     */
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.presentation.navigation.NavigationController> getNavigationController() { return provider1; }
    public SynchronizedLazy getProductSynchronizer() { return provider2; }
    public SynchronizedLazy getApplicationPurchaseSource() { return provider3; }
    public SynchronizedLazy getCouponRepository() { return provider4; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchaseInteractor> getProductPurchaseInteractor() { return provider5; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.network.connection.ConnectionParams> getConnectionParams() { return provider6; }
    /**
     * getPayClient returns provider7, while getPayClient2 returns factory4. The two names
     * therefore hand out different entries.
     */
    public SynchronizedLazy getPayClient() { return provider7; }
    public SynchronizedLazy getProductUpdateMapper() { return provider8; }
    public SynchronizedLazy getProductSynchronizerGateway() { return provider9; }
    public SynchronizedLazy getGetProductsUseCase() { return provider10; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.presentation.navigation.NavigationHost> getNavigationHost() { return provider11; }
    /**
     * This getter and getProductRepository on the next line both return provider12, so a change to
     * that entry affects both names at once.
     */
    public SynchronizedLazy getProductStore() { return provider12; }
    public SynchronizedLazy getProductRepository() { return provider12; }
    /**
     * Returns staticFactory12, the same field as getProductDataLocalSource above.
     */
    public SynchronizedLazy getProductLocalSource() { return staticFactory12; }
    /**
     * getTimeProvider and getProductCache return static-constant entries, staticProvider10 and
     * staticProvider11, which were built without this container.
     */
    public SynchronizedLazy getTimeProvider() { return staticProvider10; }
    public SynchronizedLazy getProductCache() { return staticProvider11; }
    public SynchronizedLazy getPurchaseInteractor() { return provider13; }
    public SynchronizedLazy getSslSocketFactory() { return provider14; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.purchase.product.data.ProductPurchaseRepository> getProductPurchaseRepository() { return provider15; }
    public SynchronizedLazy getRequestFactory() { return provider16; }
    /**
     * getPublicKeyUseCase returns provider18; getPaymentRepository on the next line returns
     * provider19.
     */
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.network.publickey.domain.PublicKeyUseCase> getPublicKeyUseCase() { return provider18; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.payment.data.PaymentRepository> getPaymentRepository() { return provider19; }
    public SynchronizedLazy getSandboxDataSource() { return provider21; }
    public SynchronizedLazy getUrlDataSource() { return provider22; }
    public SynchronizedLazy getProductPurchaseDataSource() { return provider25; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.url.data.UrlProvider> getUrlProvider() { return provider28; }
    public SynchronizedLazy getCouponMapper() { return provider29; }
    /**
     * The builder getters map builder0, 3, 4, 7, 8, 9, 10, 15, 16, 1, 17 and 20 to their names.
     * Each builder field's number is also its ContainerBuilders index.
     */
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.purchase.domain.GetPurchaseUseCase> getGetPurchaseUseCase() { return builder0; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.purchase.result.data.PurchaseResultRepository> getPurchaseResultRepository() { return builder3; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.sdkinfo.data.SdkInfoDataSource> getSdkInfoDataSource() { return builder4; }
    public SynchronizedLazy getCouponRepositoryParams() { return builder7; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.purchase.domain.GetPurchasesListUseCase> getGetPurchasesListUseCase() { return builder8; }
    public SynchronizedLazy getPaymentExtrasDeserializer() { return builder9; }
    public SynchronizedLazy getProductPurchaseInfoProvider() { return builder10; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.sandbox.domain.SandboxInteractor> getSandboxInteractor() { return builder15; }
    public SynchronizedLazy getPaymentExtrasHttpClient() { return builder16; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasRemoteDataSource> getPaymentExtrasRemoteDataSource() { return builder1; }
    public SynchronizedLazy getProductDataMapper() { return builder17; }
    public SynchronizedLazy getBankRemoteSource() { return builder20; }
    /**
     * From here the factory getters follow, mostly in index order; getReceiptRouter returns
     * factory8 ahead of factory5.
     */
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.purchase.domain.IsPurchasesAvailableUseCase> getIsPurchasesAvailableUseCase() { return factory0; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyHostProvider> getPublicKeyHostProvider() { return factory1; }
    /**
     * Typed as android.content.SharedPreferences over factory3. As with the other typed getters,
     * the type is only asserted at compile time.
     */
    public SynchronizedLazy<android.content.SharedPreferences> getSharedPreferences() { return factory3; }
    public SynchronizedLazy getPayClient2() { return factory4; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.presentation.navigation.router.ReceiptRouter> getReceiptRouter() { return factory8; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.network.publickey.data.CachedPublicKeyDataSource> getCachedPublicKeyDataSource() { return factory5; }
    public SynchronizedLazy getDeviceIdProvider() { return factory6; }
    public SynchronizedLazy getPublicKeyHttpClient() { return factory7; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.network.signature.PublicKeyProvider> getPublicKeyProvider() { return factory9; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.user.data.UserDataSource> getUserDataSource() { return factory10; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsSender> getAnalyticsSender() { return factory11; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.security.data.DeviceScoringRepository> getDeviceScoringRepository() { return factory12; }
    public SynchronizedLazy getPublicKeyRepository() { return factory18; }
    public SynchronizedLazy getSignatureProvider() { return factory20; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.purchase.product.domain.CancelTwoStepProductPurchaseUseCase> getCancelTwoStepProductPurchaseUseCase() { return factory22; }
    /**
     * getMetricsClient and getMetricsTracker both return factory24. One is raw and the other is
     * typed as MetricsClient, but both hand out the same entry.
     */
    public SynchronizedLazy getMetricsClient() { return factory24; }
    public SynchronizedLazy<ru.rustore.sdk.metrics.MetricsClient> getMetricsTracker() { return factory24; }
    public SynchronizedLazy getPurchaseLauncher() { return factory26; }
    public SynchronizedLazy getCaCertificates() { return factory28; }
    /**
     * The initializer getters run from initializer0 up to initializer16, skipping none in between,
     * except that initializer15 is returned further down by getProductCacheMapper.
     */
    public SynchronizedLazy getClient() { return initializer0; }
    public SynchronizedLazy getProductsUseCaseHolder() { return initializer1; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.AuthStatusHolder> getAuthStatusHolder() { return initializer2; }
    public SynchronizedLazy getUserAuthorizationStatusRepository() { return initializer3; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.network.session.SessionManager> getSessionManager() { return initializer4; }
    public SynchronizedLazy getAnonymousSession() { return initializer5; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.logging.Logger> getLogger() { return initializer6; }
    public SynchronizedLazy getTrustManager() { return initializer7; }
    public SynchronizedLazy getCertificatePinVerifier() { return initializer8; }
    public SynchronizedLazy getAppVersionProvider() { return initializer9; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.network.session.anonymous.AppSignatureFactory> getAnonymousSessionStore() { return initializer10; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.network.publickey.data.NetworkPublicKeyDataSource> getNetworkPublicKeyDataSource() { return initializer11; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.purchase.product.domain.ConfirmTwoStepProductPurchaseUseCase> getConfirmTwoStepProductPurchaseUseCase() { return initializer12; }
    public SynchronizedLazy getProductDataSource() { return initializer13; }
    public SynchronizedLazy getPurchaseRemoteSource() { return initializer14; }
    public SynchronizedLazy<ru.rustore.sdk.scoring.internal.ScoringManager> getScoringManager() { return initializer16; }
    /**
     * getExceptionMapper through getSignatureStore return staticProvider0 to staticProvider4 in
     * order. All five come from StaticProviders constants rather than from this container.
     */
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.network.ExceptionMapper> getExceptionMapper() { return staticProvider0; }
    public SynchronizedLazy getNetworkConfig() { return staticProvider1; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyMapper> getPublicKeyMapper() { return staticProvider2; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyParser> getPublicKeyParser() { return staticProvider3; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.network.signature.SignatureResponseDeserializer> getSignatureStore() { return staticProvider4; }
    /**
     * Returns contextProvider3, the context-built entry with index 3; getTracer returns the index
     * 4 one.
     */
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.appversion.data.AppVersionDataSource> getAppVersionDataSource() { return contextProvider3; }
    public SynchronizedLazy getTracer() { return contextProvider4; }
    /**
     * getSessionDependencies returns factory16 and getProductCacheMapper returns initializer15.
     */
    public SynchronizedLazy getSessionDependencies() { return factory16; }
    public SynchronizedLazy getProductCacheMapper() { return initializer15; }
    /**
     * getPayAnalytics and getAnalyticsConfig both return factory15 under different type arguments.
     * The one object it yields is therefore cast to PayAnalytics by one caller and to
     * AnalyticsConfig by the other. A caller whose cast does not match gets ClassCastException.
     */
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.presentation.analytics.PayAnalytics> getPayAnalytics() { return factory15; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsConfig> getAnalyticsConfig() { return factory15; }
    /**
     * The operation-id getters mix families: the store is staticProvider5, while the provider and
     * clear use case are initializer18 and initializer19.
     */
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.payment.operationid.domain.PaymentOperationIdStore> getPaymentOperationIdStore() { return staticProvider5; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.payment.operationid.data.OperationIdProvider> getOperationIdProvider() { return initializer18; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.payment.operationid.domain.ClearPaymentOperationIdUseCase> getClearPaymentOperationIdUseCase() { return initializer19; }
    /**
     * getPaymentTypeProvider returns staticProvider6 and getActivePurchaseRepository returns
     * staticProvider7. The active purchase use case and interactor use initializer17 and
     * initializer20.
     */
    public SynchronizedLazy getPaymentTypeProvider() { return staticProvider6; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseRepository> getActivePurchaseRepository() { return staticProvider7; }
    public SynchronizedLazy getActivePurchaseUseCase() { return initializer17; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseInteractor> getActivePurchaseInteractor() { return initializer20; }
    /**
     * getCouponUseCase returns provider27 and getBankRepository returns builder13. Card, SBP and
     * SberPay interactors use factory2, factory19 and factory14.
     */
    public SynchronizedLazy getCouponUseCase() { return provider27; }
    public SynchronizedLazy getBankRepository() { return builder13; }
    public SynchronizedLazy getCardPaymentInteractor() { return factory2; }
    public SynchronizedLazy getSbpPaymentInteractor() { return factory19; }
    public SynchronizedLazy getSberPayInteractor() { return factory14; }
    /**
     * The payment-method repositories are the static entries staticProvider8 and staticProvider9.
     */
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.payment.method.data.PaymentMethodsRepository> getPaymentMethodsRepository() { return staticProvider8; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.payment.method.data.LastUsedPaymentMethodRepository> getLastUsedPaymentMethodRepository() { return staticProvider9; }
    /**
     * This getter and the two after it are the ones publish reads. Redirecting any of them changes
     * what the matching component provider returns after the next publish.
     */
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.presentation.viewmodel.PaySheetComponent> getPaySheetComponent() { return initializer21; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.presentation.viewmodel.PaymentComponent> getPaymentComponent() { return initializer22; }
    public SynchronizedLazy<ru.rustore.sdk.pay.internal.presentation.viewmodel.OptionsComponent> getOptionsComponent() { return initializer23; }
    /** The pay sheet's coupon nominal format (the mapper's static one). */
    public ru.rustore.sdk.pay.internal.presentation.mapper.NominalUiMapper.Companion getNominalUiMapper() { return ru.rustore.sdk.pay.internal.presentation.mapper.NominalUiMapper.Companion; }

    /** Makes [container] the shared one: the pay calls and the pay screens take their objects from it. */
    public static void publish(DependencyContainer container) {
        // Writes the volatile field first. Any thread that later reads instance sees the
        // constructed container with all its final fields set. A null argument is stored here, and
        // then the next line throws NullPointerException, leaving the three providers as they
        // were.
        instance = container;
        // The method reference evaluates container.getPaySheetComponent() now, binding that exact
        // entry. getValue runs only when the provider is called, so publish itself builds no
        // component. A later publish binds the provider to the new container's entry.
        ru.rustore.sdk.pay.internal.presentation.viewmodel.PaySheetComponent.Companion.setProvider(container.getPaySheetComponent()::getValue);
        // Same binding for the payment component. The instance write and the three setProvider
        // calls are separate steps, so a thread reading in between can see the new instance while
        // a provider is still bound to the previous container.
        ru.rustore.sdk.pay.internal.presentation.viewmodel.PaymentComponent.Companion.setProvider(container.getPaymentComponent()::getValue);
        // Options component last. After this call, instance and all three providers refer to the
        // same container. Objects that callers already got from an earlier container are not
        // touched.
        ru.rustore.sdk.pay.internal.presentation.viewmodel.OptionsComponent.Companion.setProvider(container.getOptionsComponent()::getValue);
    }
}
