package ru.rustore.sdk.pay.internal.bank.data

import org.json.JSONObject
import ru.rustore.sdk.metrics.internal.MetricsFactory
import ru.rustore.sdk.pay.internal.bank.domain.BankApp
import ru.rustore.sdk.pay.internal.bank.domain.BankInfo
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.pay.internal.network.connection.GetRequest
import ru.rustore.sdk.pay.internal.network.connection.RequestFactory
import ru.rustore.sdk.pay.model.PackageName
import ru.rustore.sdk.pay.model.Url
import ru.rustore.sdk.reactive.single.Single

/** The SBP banks call, GET api/v1/sbp/banks, sent by [requestFactory]. */
internal class BankRemoteSource(val requestFactory: RequestFactory) {
    fun getBanks(): Single<NetworkRequestResult> = requestFactory.createRequest(GetRequest("api/v1/sbp/banks"))
}

/** An SBP bank as the server sends it. */
internal class BankDto(val name: String, val logoUrl: String, val packageName: String, val schema: String)

/**
 * The SBP banks, in the server's order: {body: [{name, logoUrl, packageName, schema}]}. A bank
 * missing a field fails the whole list. [metricsFactory] is what the container passes; unused.
 */
internal class BankRepository(val remoteSource: BankRemoteSource, @Suppress("UNUSED_PARAMETER") metricsFactory: MetricsFactory) {
    fun getBanks(): Single<List<BankApp>> = remoteSource.getBanks().map { result ->
        val banks = JSONObject(result.responseBody).getJSONArray("body")
        List(banks.length()) {
            banks.getJSONObject(it).run { BankDto(getString("name"), getString("logoUrl"), getString("packageName"), getString("schema")) }
        }
    }.map { banks -> banks.map { BankApp(BankInfo(it.name), Url(it.logoUrl), PackageName(it.packageName), it.schema) } }
}
