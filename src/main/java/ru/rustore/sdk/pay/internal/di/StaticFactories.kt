/*
 * Holds one no-argument factory for each container entry whose object needs nothing from the
 * container. Each lambda builds a new object every time it is called, so any sharing depends on
 * the caller keeping the result. The fields are @JvmField, so Java code reads them as plain static
 * fields of StaticFactories.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.coupon.data.datasource.CouponCache
import ru.rustore.sdk.pay.internal.coupon.data.datasource.CouponDataSource
import ru.rustore.sdk.pay.internal.coupon.data.deserializer.CouponDeserializer
import ru.rustore.sdk.pay.internal.coupon.data.mapper.CouponDtoMapper
import ru.rustore.sdk.pay.internal.payment.method.card.data.CardCacheDataSource
import ru.rustore.sdk.pay.internal.payment.method.card.data.CardRemoteDataSource
import ru.rustore.sdk.pay.internal.payment.method.card.data.CardRepository
import ru.rustore.sdk.pay.internal.payment.method.card.data.SavedCardRepository
import ru.rustore.sdk.pay.internal.payment.method.data.PaymentMethodDeserializer
import ru.rustore.sdk.pay.internal.purchase.application.data.ApplicationPurchaseApi
import ru.rustore.sdk.pay.internal.purchase.application.data.ApplicationPurchaseCache
import ru.rustore.sdk.pay.internal.purchase.application.data.ApplicationPurchaseMapper
import ru.rustore.sdk.pay.internal.purchase.application.data.ApplicationPurchaseRepository
import ru.rustore.sdk.pay.internal.purchase.data.PurchaseDataRemoteSource
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductDataLocalSource
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchaseUseCase
import ru.rustore.sdk.pay.internal.purchase.result.data.PurchaseResultDataSource
import ru.rustore.sdk.pay.internal.purchase.subscription.data.SubscriptionLocalSource
import ru.rustore.sdk.pay.internal.purchase.subscription.data.SubscriptionRepository
import ru.rustore.sdk.pay.internal.purchase.type.data.PurchaseTypeRepository
import ru.rustore.sdk.pay.internal.theme.SdkThemeRepository
import ru.rustore.sdk.pay.internal.theme.SdkThemeStore
import ru.rustore.sdk.pay.internal.user.data.AppUserEmailRepository

/** The further container entries that need nothing from it, one each. */
object StaticFactories {
    /**
     * Every factory here calls a constructor with no arguments, except FACTORY_16 to 18, which
     * each pass in a newly built inner object.
     */
    @JvmField val FACTORY_0: () -> Any = { ApplicationPurchaseApi() }
    @JvmField val FACTORY_1: () -> Any = { ApplicationPurchaseMapper() }
    @JvmField val FACTORY_2: () -> Any = { ApplicationPurchaseCache() }
    /**
     * These are the coupon entries: the data source that holds the current list, the deserializer
     * that CouponLocalSource reads, the mapper the result mappers wrap, and the cache the pay
     * sheet reads.
     */
    @JvmField val FACTORY_3: () -> Any = { CouponDataSource() }
    @JvmField val FACTORY_4: () -> Any = { CouponDeserializer() }
    @JvmField val FACTORY_5: () -> Any = { CouponDtoMapper() }
    /**
     * Each call gives a separate object; for example, calling FACTORY_6 twice yields two
     * PurchaseResultDataSource instances.
     */
    @JvmField val FACTORY_6: () -> Any = { PurchaseResultDataSource() }
    @JvmField val FACTORY_7: () -> Any = { CouponCache() }
    @JvmField val FACTORY_8: () -> Any = { PaymentMethodDeserializer() }
    @JvmField val FACTORY_9: () -> Any = { PurchaseTypeRepository() }
    @JvmField val FACTORY_10: () -> Any = { SubscriptionLocalSource() }
    @JvmField val FACTORY_12: () -> Any = { ProductDataLocalSource() }
    @JvmField val FACTORY_13: () -> Any = { PurchaseDataRemoteSource() }
    @JvmField val FACTORY_14: () -> Any = { ApplicationPurchaseRepository() }
    @JvmField val FACTORY_15: () -> Any = { SubscriptionRepository() }
    /**
     * Each call also builds a new inner data source, so two card repositories built by these
     * factories never share one.
     */
    @JvmField val FACTORY_16: () -> Any = { SavedCardRepository(CardRemoteDataSource()) }
    @JvmField val FACTORY_17: () -> Any = { CardRepository(CardCacheDataSource()) }
    /**
     * SdkThemeStore is likewise built anew on each call.
     */
    @JvmField val FACTORY_18: () -> Any = { SdkThemeRepository(SdkThemeStore()) }
    @JvmField val FACTORY_20: () -> Any = { AppUserEmailRepository() }
    @JvmField val FACTORY_21: () -> Any = { ProductPurchaseUseCase() }
}
