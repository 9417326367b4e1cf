package ru.rustore.sdk.pay.internal.network.publickey.data

/**
 * Holds network and cached sources plus a mapper.
 */
internal class PublicKeyRepository(
    private val networkPublicKeyDataSource: NetworkPublicKeyDataSource,
    private val cachedPublicKeyDataSource: CachedPublicKeyDataSource,
    private val mapper: PublicKeyMapper,
)
