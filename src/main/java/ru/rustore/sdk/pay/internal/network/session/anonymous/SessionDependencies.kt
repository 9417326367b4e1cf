/*
 * Groups the collaborators the anonymous session lambdas use: RequestSessionLambda takes the API
 * host from requestFactory and passes requestFactory to ErrorResponseChecker, and
 * ResponseCheckLambda builds errors with exceptionMapper.
 */
package ru.rustore.sdk.pay.internal.network.session.anonymous

import android.content.Context
import ru.rustore.sdk.metrics.internal.PaymentServiceBinder
import ru.rustore.sdk.pay.internal.network.ExceptionMapper
import ru.rustore.sdk.pay.internal.network.connection.ConnectionParams
import ru.rustore.sdk.scoring.internal.ScoringManager

internal class SessionDependencies(
    val requestFactory: ConnectionParams,
    val paymentServiceBinder: PaymentServiceBinder,
    val scoringManager: ScoringManager,
    val appSignatureFactory: AppSignatureFactory,
    val exceptionMapper: ExceptionMapper,
    val context: Context
)
