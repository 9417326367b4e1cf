/*
 * Builds an anonymous request's reactive chain in two steps that share one SessionDependencies.
 * Mode 0 adds the API host to a PostRequest. The other mode turns that pair into a single, then
 * adds ErrorResponseChecker, the io scheduler and ResponseCheckLambda.
 */
package ru.rustore.sdk.pay.internal.network.session.anonymous

import kotlin.jvm.internal.Lambda
import ru.rustore.sdk.imaging.internal.m
import ru.rustore.sdk.pay.internal.network.connection.ErrorResponseChecker
import ru.rustore.sdk.pay.internal.network.connection.PostRequest
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.single.SingleCreator

// Mode 0 pairs a request with the API host; any other mode executes such a pair.
internal class RequestSessionLambda(
    val dependencies: SessionDependencies,
    val mode: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val request = p1 as PostRequest
                // The host is read again from requestFactory's logger field on every call.
                return Pair(dependencies.requestFactory.logger.apiUrl, request)
            }
            else -> {
                val pair = p1 as Pair<*, *>
                // Mode 0 builds the pair with the host first. If the order were reversed, these
                // casts would fail with ClassCastException.
                val host = pair.first as String
                val type = pair.second as PostRequest
                val requestFactory = dependencies.requestFactory
                val single = m.u(
                    SingleCreator(okhttp3.e(2, requestFactory, type, host)),
                    ErrorResponseChecker(requestFactory)
                )
                return m.u(_COROUTINE.a.A(single, Schedulers.io()), ResponseCheckLambda(dependencies))
            }
        }
    }
}
