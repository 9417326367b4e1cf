/*
 * A deferred action that, when invoked, throws the mapped error for the stored response.
 */
package ru.rustore.sdk.pay.internal.network.connection

import ru.rustore.sdk.pay.internal.network.NetworkRequestResult

internal class ResponseErrorThrower(
    private val connection: RequestFactory,
    private val response: NetworkRequestResult
) : () -> Unit {

    override fun invoke() {
        throw connection.exceptionMapper.map(response)
    }
}
