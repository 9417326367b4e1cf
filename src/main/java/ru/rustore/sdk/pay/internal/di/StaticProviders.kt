package ru.rustore.sdk.pay.internal.di

import ru.rustore.sdk.pay.internal.network.ExceptionMapper
import ru.rustore.sdk.pay.internal.network.NetworkConfig
import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyMapper
import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyParser
import ru.rustore.sdk.pay.internal.network.signature.SignatureResponseDeserializer

/** The container entries that need nothing: each builds its object alone. */
object StaticProviders {
    @JvmField val PROVIDER_0: () -> Any = { ExceptionMapper() }
    @JvmField val PROVIDER_1: () -> Any = { NetworkConfig() }
    @JvmField val PROVIDER_2: () -> Any = { PublicKeyMapper() }
    @JvmField val PROVIDER_3: () -> Any = { PublicKeyParser }
    @JvmField val PROVIDER_4: () -> Any = { SignatureResponseDeserializer() }
}
