/*
 * Pairs the shared connection parameters with the host provider, so the key fetch has both its
 * connection settings and its session access.
 */
package ru.rustore.sdk.pay.internal.network.publickey.data

import ru.rustore.sdk.pay.internal.network.connection.ConnectionParams

internal class PublicKeyHttpClient(
    val requestFactory: ConnectionParams,
    val publicKeyHostProvider: PublicKeyHostProvider
)
