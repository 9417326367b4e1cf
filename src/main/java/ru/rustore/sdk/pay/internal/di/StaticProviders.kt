/*
 * Holds the no-argument factories for container entries whose objects need nothing else. Each
 * lambda builds a new object on every call, except PROVIDER_3, which returns the PublicKeyParser
 * object itself, so every call gives that one instance.
 */
package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.network.ExceptionMapper
import ru.rustore.sdk.pay.internal.network.NetworkConfig
import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyMapper
import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyParser
import ru.rustore.sdk.pay.internal.network.signature.SignatureResponseDeserializer
import ru.rustore.sdk.pay.internal.payment.method.data.LastUsedPaymentMethodRepository
import ru.rustore.sdk.pay.internal.payment.method.data.PaymentMethodsRepository
import ru.rustore.sdk.pay.internal.payment.operationid.domain.PaymentOperationIdStore
import ru.rustore.sdk.pay.internal.payment.type.data.PaymentTypeProvider
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseDataSource
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseRepository
import ru.rustore.sdk.pay.internal.product.data.ProductCache
import ru.rustore.sdk.pay.internal.time.data.TimeProvider

/** The container entries that need nothing: each builds its object alone. */
object StaticProviders {
    @JvmField val PROVIDER_0: () -> Any = { ExceptionMapper() }
    /**
     * NetworkConfig's default argument reads the payments.api.url system property when this lambda
     * runs, so the property has to be set before the entry is first built.
     */
    @JvmField val PROVIDER_1: () -> Any = { NetworkConfig() }
    @JvmField val PROVIDER_2: () -> Any = { PublicKeyMapper() }
    @JvmField val PROVIDER_3: () -> Any = { PublicKeyParser }
    @JvmField val PROVIDER_4: () -> Any = { SignatureResponseDeserializer() }
    @JvmField val PROVIDER_5: () -> Any = { PaymentOperationIdStore() }
    @JvmField val PROVIDER_6: () -> Any = { PaymentTypeProvider() }
    /**
     * The ActivePurchaseDataSource is built inside the repository on each call instead of being
     * taken from the container.
     */
    @JvmField val PROVIDER_7: () -> Any = { ActivePurchaseRepository(ActivePurchaseDataSource()) }
    @JvmField val PROVIDER_8: () -> Any = { PaymentMethodsRepository() }
    @JvmField val PROVIDER_9: () -> Any = { LastUsedPaymentMethodRepository() }
    @JvmField val PROVIDER_10: () -> Any = { TimeProvider() }
    @JvmField val PROVIDER_11: () -> Any = { ProductCache() }
}
