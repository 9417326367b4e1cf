package ru.rustore.sdk.pay.internal.bank.data

import androidx.datastore.core.L
import ru.rustore.sdk.metrics.internal.MetricsFactory
import ru.rustore.sdk.pay.internal.bank.domain.BankApp
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.pay.internal.network.connection.GetRequest
import ru.rustore.sdk.pay.internal.network.connection.RequestFactory
import ru.rustore.sdk.reactive.single.Single

/** The SBP banks call, GET api/v1/sbp/banks, sent by [requestFactory]. */
internal class BankRemoteSource(val requestFactory: RequestFactory) {
    fun getBanks(): Single<NetworkRequestResult> = requestFactory.createRequest(GetRequest("api/v1/sbp/banks"))
}

/** An SBP bank as the server sends it. */
internal class BankDto(val name: String, val logoUrl: String, val packageName: String, val schema: String)

/**
 * The SBP banks, in the server's order: {body: [{name, logoUrl, packageName, schema}]} read by L 11,
 * made banks by L 12. A bank missing a field fails the whole list. [metricsFactory] is what the
 * container passes; unused.
 */
internal class BankRepository(val remoteSource: BankRemoteSource, @Suppress("UNUSED_PARAMETER") metricsFactory: MetricsFactory) {
    @Suppress("UNCHECKED_CAST")
    fun getBanks(): Single<List<BankApp>> = remoteSource.getBanks().map(L(11, this)).map(L(12, this)) as Single<List<BankApp>>
}
