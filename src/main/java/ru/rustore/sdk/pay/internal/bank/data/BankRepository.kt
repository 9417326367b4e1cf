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

/**
 * The SBP banks, in the server's order: {body: [{name, logoUrl, packageName, schema}]}. A bank
 * missing a field fails the whole list. [metricsFactory] is what the container passes; unused.
 */
internal class BankRepository(val remoteSource: BankRemoteSource, @Suppress("UNUSED_PARAMETER") metricsFactory: MetricsFactory) {
    fun getBanks(): Single<List<BankApp>> = remoteSource.getBanks().map { result ->
        val banks = JSONObject(result.responseBody).getJSONArray("body")
        List(banks.length()) {
            val bank = banks.getJSONObject(it)
            BankApp(BankInfo(bank.getString("name")), Url(bank.getString("logoUrl")), PackageName(bank.getString("packageName")), bank.getString("schema"))
        }
    }
}
