package ru.rustore.sdk.pay.internal.network

import android.content.Context
import io.flutter.embedding.engine.systemchannels.o
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import kotlin.collections.builders.f
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.n3studio.words.R
import ru.rustore.sdk.metrics.internal.MetricsFactory
import ru.rustore.sdk.metrics.internal.PaymentServiceBinder
import ru.rustore.sdk.pay.internal.logging.Logger
import ru.rustore.sdk.pay.internal.network.appversion.AppVersionProvider
import ru.rustore.sdk.pay.internal.network.connection.ConnectionParams
import ru.rustore.sdk.pay.internal.network.connection.GetRequest
import ru.rustore.sdk.pay.internal.network.connection.RequestFactory
import ru.rustore.sdk.pay.internal.network.deviceid.DeviceIdProvider
import ru.rustore.sdk.pay.internal.network.publickey.data.CachedPublicKeyDataSource
import ru.rustore.sdk.pay.internal.network.publickey.data.NetworkPublicKeyDataSource
import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyDtoDeserializer
import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyHostProvider
import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyHttpClient
import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyMapper
import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyParser
import ru.rustore.sdk.pay.internal.network.publickey.data.PublicKeyRepository
import ru.rustore.sdk.pay.internal.network.publickey.domain.PublicKeyUseCase
import ru.rustore.sdk.pay.internal.network.session.SessionManager
import ru.rustore.sdk.pay.internal.network.session.anonymous.AnonymousSession
import ru.rustore.sdk.pay.internal.network.session.anonymous.AppSignatureFactory
import ru.rustore.sdk.pay.internal.network.session.anonymous.LoggerHolder
import ru.rustore.sdk.pay.internal.network.session.anonymous.SessionDependencies
import ru.rustore.sdk.pay.internal.network.signature.PublicKeyProvider
import ru.rustore.sdk.pay.internal.network.signature.SignatureProvider
import ru.rustore.sdk.pay.internal.network.signature.SignatureResponseDeserializer
import ru.rustore.sdk.pay.internal.network.ssl.CaTrustManager
import ru.rustore.sdk.pay.internal.network.ssl.CertificatePinVerifier
import ru.rustore.sdk.pay.internal.sdkinfo.data.SdkInfoDataSource
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.scoring.internal.ScoringManager
import standin.PaymentsApiServer

/** The pay SDK's network layer against the stand-in payments server. */
@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest {
    private val server = PaymentsApiServer()
    private val context: Context = RuntimeEnvironment.getApplication()
    private val requestFactory = requestFactory(context, server.url)

    @After
    fun stop() = server.close()

    @Test
    fun sessionIsCreatedThenRenewedOnceAfter401() {
        val list = GetRequest("api/v1/purchases")
        server.addPurchase("coins")
        assertEquals(1, JSONObject(requestFactory.createRequest(list).await().getOrThrow().responseBody).getJSONArray("body").length())
        server.expireSessions()
        requestFactory.createRequest(list).await().getOrThrow()
        assertEquals(2, server.requests.count { it.endsWith("token/anonymous") })
        server.refuseSessions = true
        val before = server.requests.count { it == "GET /api/v1/purchases" }
        val error = requestFactory.createRequest(list).await().exceptionOrNull() as RuStorePaymentException.RuStorePaymentNetworkException
        assertEquals("401", error.code)
        assertEquals(before + 2, server.requests.count { it == "GET /api/v1/purchases" })
    }

    @Test
    fun signatureIsAcceptedThenRefusedWhenTampered() {
        val id = server.addPurchase("coins")
        server.markPaid(id)
        val reply = requestFactory.createRequest(GetRequest("api/v1/purchases/$id")).await().getOrThrow()
        assertEquals("PAID", JSONObject(reply.responseBody).getJSONObject("body").getString("purchaseStatus"))
        assertTrue(context.getSharedPreferences("PublicCertificatePrefs", 0).contains("stand-in-key"))
        server.tamperSignatures = true
        val refused = requestFactory.createRequest(GetRequest("api/v1/purchases/$id")).await().exceptionOrNull()
        assertTrue(refused is RuStorePaymentException.RuStorePaySignatureException)
    }

    @Test
    fun errorCodeIsMappedToItsException() {
        val error = requestFactory.createRequest(GetRequest("api/v1/purchases/missing")).await().exceptionOrNull()
            as RuStorePaymentException.RuStorePaymentNetworkException
        assertEquals("404" to "Purchase not found", error.code to error.message)
    }

    private fun <T> Single<T>.await(): Result<T> {
        val done = CountDownLatch(1)
        var result: Result<T>? = null
        subscribe({ result = Result.failure(it); done.countDown() }) { result = Result.success(it); done.countDown() }
        assertTrue(done.await(30, TimeUnit.SECONDS))
        return result!!
    }

    /** The network layer as the container wires it, on the bundled CA certificate and [apiUrl]. */
    private fun requestFactory(context: Context, apiUrl: String): RequestFactory {
        val pem = context.resources.openRawResource(R.raw.vk_ca).bufferedReader().use { it.readText() }
        val trustManager = CaTrustManager.create(listOf(pem))
        val ssl = SSLContext.getInstance("TLSv1.2").apply { init(null, arrayOf(trustManager), null) }.socketFactory
        val sdkInfo = SdkInfoDataSource(MetricsFactory(), o(21, f().apply { put("type", "flutter") }), PaymentServiceBinder())
        val pins = CertificatePinVerifier(trustManager)
        val config = NetworkConfig(apiUrl)
        val mapper = ExceptionMapper()
        val logger = Logger(ru.ok.tracer.lite.crash.report.a(ru.ok.tracer.lite.upload.UploadWorkerHolder(context, 0)))
        val params = ConnectionParams(sdkInfo, ssl, pins, DeviceIdProvider(context), AppVersionProvider(context), config, mapper)
        val dependencies = SessionDependencies(params, PaymentServiceBinder(), ScoringManager(context), AppSignatureFactory(context), mapper, context)
        val sessions = SessionManager(AnonymousSession(dependencies, LoggerHolder(logger)))
        val keys = PublicKeyRepository(
            NetworkPublicKeyDataSource(PublicKeyHttpClient(params, PublicKeyHostProvider(sessions)), PublicKeyDtoDeserializer()),
            CachedPublicKeyDataSource(context.getSharedPreferences("PublicCertificatePrefs", 0)),
            PublicKeyMapper(),
        )
        val signatures = SignatureProvider(PublicKeyProvider(PublicKeyUseCase(keys), PublicKeyParser), SignatureResponseDeserializer(), logger)
        return RequestFactory(sdkInfo, sessions, ssl, pins, DeviceIdProvider(context), AppVersionProvider(context), signatures, config, mapper)
    }
}
