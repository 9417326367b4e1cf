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
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductDataCache
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductDataLocalSource
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchaseUseCase
import ru.rustore.sdk.pay.internal.purchase.result.data.PurchaseResultDataSource
import ru.rustore.sdk.pay.internal.purchase.subscription.data.SubscriptionLocalSource
import ru.rustore.sdk.pay.internal.purchase.subscription.data.SubscriptionRepository
import ru.rustore.sdk.pay.internal.purchase.type.data.PurchaseTypeRepository
import ru.rustore.sdk.pay.internal.theme.SdkThemeRepository
import ru.rustore.sdk.pay.internal.theme.SdkThemeStore
import ru.rustore.sdk.pay.internal.user.data.AppUserEmailRepository

/** The further container entries that need nothing from it; [index] selects which one. */
class StaticFactories(val index: Int) : () -> Any {
    override fun invoke(): Any = when (index) {
        0 -> ApplicationPurchaseApi()
        1 -> ApplicationPurchaseMapper()
        2 -> ApplicationPurchaseCache()
        3 -> CouponDataSource()
        4 -> CouponDeserializer()
        5 -> CouponDtoMapper()
        6 -> PurchaseResultDataSource()
        7 -> CouponCache()
        8 -> PaymentMethodDeserializer()
        9 -> PurchaseTypeRepository()
        10 -> SubscriptionLocalSource()
        11 -> ProductDataCache()
        12 -> ProductDataLocalSource()
        13 -> PurchaseDataRemoteSource()
        14 -> ApplicationPurchaseRepository()
        15 -> SubscriptionRepository()
        16 -> SavedCardRepository(CardRemoteDataSource())
        17 -> CardRepository(CardCacheDataSource())
        18 -> SdkThemeRepository(SdkThemeStore())
        20 -> AppUserEmailRepository()
        else -> ProductPurchaseUseCase()
    }
}
