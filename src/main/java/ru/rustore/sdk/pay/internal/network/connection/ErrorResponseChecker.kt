/*
 * Lets a response through only when its status code is below 400. Otherwise it throws the error
 * mapped from that response.
 */
package ru.rustore.sdk.pay.internal.network.connection

import ru.rustore.sdk.pay.internal.network.NetworkRequestResult

internal class ErrorResponseChecker(
    private val client: ConnectionParams
) : (NetworkRequestResult) -> NetworkRequestResult {

    override fun invoke(response: NetworkRequestResult): NetworkRequestResult {
        // Includes 401: 404 or 401 throw, while 200 or 302 are returned unchanged.
        if (response.responseCode >= 400) {
            throw client.exceptionMapper.map(response)
        }
        return response
    }
}
