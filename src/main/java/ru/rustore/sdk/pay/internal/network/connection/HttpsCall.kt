package ru.rustore.sdk.pay.internal.network.connection

import java.net.URL
import javax.net.ssl.HttpsURLConnection
import ru.rustore.sdk.metrics.internal.HostMatcher
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.SingleCreator

/**
 * One call of [request] on a session's [host] with its [token] in the Authorization header, which
 * okhttp3.e kind 2 (the token and key calls) has no place for; otherwise as e 2: 30 s timeouts, the
 * host must match the URL, the SDK's headers then the request's own, the body for a POST.
 */
internal class HttpsCall(
    private val params: ConnectionParams,
    private val request: Request,
    private val host: String,
    private val token: String? = null,
) : () -> NetworkRequestResult {

    override fun invoke(): NetworkRequestResult {
        val url = URL("$host${request.urlEndpoint}")
        val connection = url.openConnection() as HttpsURLConnection
        connection.connectTimeout = 30_000
        connection.readTimeout = 30_000
        connection.hostnameVerifier = HostMatcher(url, 1)
        connection.sslSocketFactory = params.internalSsLSocketFactory
        connection.requestMethod = request.method
        connection.setRequestProperty("content-type", "application/json")
        connection.setRequestProperty("Sdk-Version", "10.1.0")
        connection.setRequestProperty("Sdk-Type", params.sdkInfoRepository.toSdkInfo().sdkType)
        connection.setRequestProperty("Device-Id", params.deviceIdProvider.deviceId)
        params.appVersionProvider.versionCode?.let { connection.setRequestProperty("App-Version", it.toString()) }
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        request.headers.forEach { (key, value) -> connection.setRequestProperty(key, value) }
        val body = (request as? PostRequest)?.body
        connection.doOutput = body != null
        try {
            body?.let { text -> connection.outputStream.use { it.write(text.toByteArray(Charsets.UTF_8)) } }
            return androidx.appcompat.app.a.e(connection, params.certificatePinVerifier)
        } finally {
            connection.disconnect()
        }
    }
}

/** Builds the request, runs it on [host] on io; a code of 400 and up fails (L kind 17 with h0 kind 6). */
internal fun ConnectionParams.requestFuture(host: String, request: () -> Request): Single<NetworkRequestResult> =
    SingleCreator { okhttp3.e(2, this, request(), host)() as NetworkRequestResult }.map(ErrorResponseChecker(this)).subscribeOn(Schedulers.io())
