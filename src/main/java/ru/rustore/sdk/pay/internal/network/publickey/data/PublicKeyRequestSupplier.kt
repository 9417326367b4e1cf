/*
 * Supplies the GET request for the public key endpoint: a path relative to the session's base URL,
 * with no headers.
 */
package ru.rustore.sdk.pay.internal.network.publickey.data

import ru.rustore.sdk.pay.internal.network.connection.GetRequest
import ru.rustore.sdk.pay.internal.network.connection.Request

private val PUBLIC_KEY_ENDPOINT = "api/v1/keys/public"

internal object PublicKeyRequestSupplier {
    /**
     * Each call builds a new GetRequest, and calls compare equal because the endpoint is fixed.
     */
    val instance: (() -> Request) = {
        GetRequest(
            urlEndpoint = PUBLIC_KEY_ENDPOINT,
        )
    }
}
