package ru.rustore.sdk.pay.internal.presentation

import android.content.Context
import android.os.Looper
import io.flutter.embedding.engine.systemchannels.o
import javax.net.ssl.SSLContext
import kotlin.collections.builders.f
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import ru.n3studio.words.R
import ru.rustore.sdk.metrics.internal.MetricsFactory
import ru.rustore.sdk.metrics.internal.PaymentServiceBinder
import ru.rustore.sdk.pay.internal.logging.Logger
import ru.rustore.sdk.pay.internal.network.ExceptionMapper
import ru.rustore.sdk.pay.internal.network.NetworkConfig
import ru.rustore.sdk.pay.internal.network.appversion.AppVersionProvider
import ru.rustore.sdk.pay.internal.network.connection.ConnectionParams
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
import ru.rustore.sdk.scoring.internal.ScoringManager

/** The pay SDK's network layer on the payments stand-in at [apiUrl], wired as the container does. */
internal fun standInRequestFactory(context: Context, apiUrl: String): RequestFactory {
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

/** Runs the main looper until [done] holds. */
internal fun awaitMain(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while (!done()) {
        assertTrue("timed out", System.currentTimeMillis() < deadline)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
