/*
 * Groups the network and cached key sources with a mapper. Only the two sources are public, and no
 * fetching logic lives here.
 */
package ru.rustore.sdk.pay.internal.network.publickey.data

internal class PublicKeyRepository(
    val networkPublicKeyDataSource: NetworkPublicKeyDataSource,
    val cachedPublicKeyDataSource: CachedPublicKeyDataSource,
    private val mapper: PublicKeyMapper,
)
