package ru.rustore.sdk.pay.internal.network.connection

import javax.net.ssl.SSLSocketFactory
import ru.rustore.sdk.pay.internal.network.ExceptionMapper
import ru.rustore.sdk.pay.internal.network.NetworkConfig
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.pay.internal.network.appversion.AppVersionProvider
import ru.rustore.sdk.pay.internal.network.deviceid.DeviceIdProvider
import ru.rustore.sdk.pay.internal.network.session.Session
import ru.rustore.sdk.pay.internal.network.session.SessionCall
import ru.rustore.sdk.pay.internal.network.session.SessionManager
import ru.rustore.sdk.pay.internal.network.signature.SignatureProvider
import ru.rustore.sdk.pay.internal.network.ssl.CertificatePinVerifier
import ru.rustore.sdk.pay.internal.sdkinfo.data.SdkInfoDataSource
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.SingleCreator

/** Runs the signed calls of the payments API on the current session. */
internal class RequestFactory(
    sdkInfoRepository: SdkInfoDataSource,
    val sessionManager: SessionManager,
    internalSsLSocketFactory: SSLSocketFactory,
    certificatePinVerifier: CertificatePinVerifier,
    deviceIdProvider: DeviceIdProvider,
    appVersionProvider: AppVersionProvider,
    val signatureProvider: SignatureProvider,
    networkConfig: NetworkConfig,
    val exceptionMapper: ExceptionMapper,
) {
    private val params = ConnectionParams(
        sdkInfoRepository, internalSsLSocketFactory, certificatePinVerifier, deviceIdProvider,
        appVersionProvider, networkConfig, exceptionMapper,
    )

    /**
     * A 401 renews the session and tries once more; then L kind 15: a code of 400 and up fails with
     * the mapped error, and a success passes only with a good signature.
     */
    @Suppress("UNCHECKED_CAST")
    fun createRequest(request: Request): Single<NetworkRequestResult> =
        sessionManager.getSession(SessionCall(sessionManager, 0))
            .flatMap(SessionResponseMapper(this, request))
            .flatMap(UnauthorizedResponseHandler(this, request))
            .flatMap(androidx.datastore.core.L(15, this) as (NetworkRequestResult) -> Single<NetworkRequestResult>)

    /** The call (okhttp3.e kind 2) on the session's address with its token among the request's headers, on io. */
    fun execute(request: NetworkRequest, session: Session): Single<NetworkRequestResult> {
        val headers = request.headers + ("Authorization" to "Bearer ${session.token}")
        val authorized = (request as? PostRequest)?.copy(headers = headers) ?: object : Request by request { override val headers = headers }
        return SingleCreator { okhttp3.e(2, params, authorized, session.url)() as NetworkRequestResult }.subscribeOn(Schedulers.io())
    }
}
