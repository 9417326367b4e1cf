/*
 * Lets a NetworkRequestResult through unchanged unless its response code is an HTTP error, in
 * which case the exception built by exceptionMapper is thrown.
 */
package ru.rustore.sdk.pay.internal.network.session.anonymous

import kotlin.jvm.internal.Lambda
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult

internal class ResponseCheckLambda(val dependencies: SessionDependencies) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val result = p1 as NetworkRequestResult
        // HTTP error statuses are turned into exceptions
        if (result.responseCode >= 400) {
            // For example, 404 is thrown, while 399 or 200 returns the result itself.
            throw dependencies.exceptionMapper.map(result)
        }
        return result
    }
}
