/*
 * Handles a 401 by refreshing the session, then failing or retrying through
 * ConnectionContinuation. SessionResponseMapper runs a request with a given session.
 */
package ru.rustore.sdk.pay.internal.network.connection

import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.pay.internal.network.session.Session
import ru.rustore.sdk.reactive.single.Single

// Выполняет запрос с переданной сессией
internal class SessionResponseMapper(
    private val connection: RequestFactory,
    private val request: NetworkRequest
) : (Session) -> Single<NetworkRequestResult> {

    override fun invoke(session: Session): Single<NetworkRequestResult> =
        connection.execute(request, session)
}

// При коде 401 обновляем сессию и продолжаем обработку ответа
internal class UnauthorizedResponseHandler(
    private val connection: RequestFactory,
    private val request: NetworkRequest
) : (NetworkRequestResult) -> Single<NetworkRequestResult> {

    override fun invoke(response: NetworkRequestResult): Single<NetworkRequestResult> =
        if (response.responseCode != 401) {
            // Any other code, including 500, passes through unchanged; this handler does not raise
            // it as an error.
            Single.fromCallable { response }
        } else {
            connection.sessionManager.refreshSession()
                .flatMap(ConnectionContinuation(connection, response, connection, request))
        }
}
