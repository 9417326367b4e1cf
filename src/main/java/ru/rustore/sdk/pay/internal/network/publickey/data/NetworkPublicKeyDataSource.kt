/*
 * Fetches the server's public keys as one reactive chain. It gets a session from the session
 * manager and takes its base URL. It then runs the request step built from the HTTP client and
 * deserializes the response into a list of PublicKeyDto values.
 */
package ru.rustore.sdk.pay.internal.network.publickey.data

import androidx.datastore.core.L
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.pay.internal.network.session.SessionCall
import ru.rustore.sdk.reactive.single.Single

internal class NetworkPublicKeyDataSource(
    private val publicKeyHttpClient: PublicKeyHttpClient,
    private val publicKeyDtoDeserializer: PublicKeyDtoDeserializer,
) {

    @Suppress("UNCHECKED_CAST")
    fun fetchPublicKey(): Single<List<PublicKeyDto>> {
        val httpClient = publicKeyHttpClient
        val sessionManager = httpClient.publicKeyHostProvider.sessionManager
        // The cast is unchecked, so the step object must take the session URL string and return a
        // Single of NetworkRequestResult, or the chain fails at run time.
        return sessionManager
            .getSession(SessionCall(sessionManager, 0))
            .map(SessionIdExtractor.instance)
            .flatMap(L(17, httpClient) as (String) -> Single<NetworkRequestResult>)
            .map { response -> publicKeyDtoDeserializer.deserialize(response) }
    }
}
