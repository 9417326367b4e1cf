package ru.rustore.sdk.pay.internal.network.publickey.data

import ru.rustore.sdk.pay.internal.network.publickey.domain.PublicKeyModel
import ru.rustore.sdk.reactive.single.Single

/**
 * Holds network and cached sources plus a mapper.
 */
internal class PublicKeyRepository(
    val networkPublicKeyDataSource: NetworkPublicKeyDataSource,
    val cachedPublicKeyDataSource: CachedPublicKeyDataSource,
    private val mapper: PublicKeyMapper,
) {
    fun getCached(keyId: String): PublicKeyModel? = cachedPublicKeyDataSource.get(keyId)

    /** Loads the server's keys and stores each; one blank id fails the lot before any is stored. */
    fun fetch(): Single<List<PublicKeyModel>> =
        networkPublicKeyDataSource.fetchPublicKey().map { dtos -> dtos.map(mapper::map).onEach(cachedPublicKeyDataSource::save) }
}
