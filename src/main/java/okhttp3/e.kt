/*
 * A single callable that branches on kind into unrelated tasks and reads its three untyped slots,
 * target, extra and data, with casts that differ per kind. Kinds 0 and 1 produce peer certificate
 * chains through the pinner's cleaner. Kind 2 runs an HTTPS request. Kind 3 parses a web session
 * from JSON. Kind 4 binds an analytics service. Kinds 5 and 6 build POST requests. Kind 7 and
 * every other value deliver an error or a result at most once. Slots that do not match the kind
 * make invoke throw ClassCastException.
 */
package okhttp3

import android.content.Intent
import android.util.Log
import androidx.datastore.core.h0
import java.io.OutputStream
import java.net.URL
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import javax.net.ssl.HttpsURLConnection
import okhttp3.internal.platform.d
import okhttp3.internal.platform.PlatformHelpers
import org.json.JSONObject
import ru.rustore.sdk.pay.model.AppUserEmail
import ru.rustore.sdk.pay.model.ProductPurchaseParams
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.pay.model.Url

class e(
    val target: Any?,
    val extra: Any?,
    val data: Any?,
    val kind: Int
) : () -> Any? {

    /**
     * Takes kind first and forwards to the primary constructor in slot order; only this form types
     * data as String?.
     */
    constructor(kind: Int, target: Any?, extra: Any?, data: String?) : this(target, extra, data, kind)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val certificatePinner = target as CertificatePinner
                val certPinnerChainCleaner = certificatePinner.certificateChainCleaner
                val peerCertificates = extra as List<Certificate>
                val hostname = data as String
                // With no cleaner the peer list passes through unchanged, and every element must
                // be an X509Certificate or the map throws ClassCastException.
                val cleanedPeerCertificatesList =
                    if (certPinnerChainCleaner != null) certPinnerChainCleaner.f(hostname, peerCertificates)
                    else peerCertificates
                cleanedPeerCertificatesList.map { it as X509Certificate }
            }
            1 -> {
                // Kind 1 requires a cleaner: a null one throws NullPointerException here. The
                // hostname comes from the address URL's host, not from a string slot.
                val certPinnerChainCleaner =
                    (target as CertificatePinner).certificateChainCleaner!!
                val sources = (extra as Handshake).peerCertificates()
                val hostname = (data as Address).url.host
                certPinnerChainCleaner.f(hostname, sources)
            }
            2 -> {
                val conn = target as ru.rustore.sdk.pay.internal.network.connection.ConnectionParams
                val queries = data as String
                val request = extra as ru.rustore.sdk.pay.internal.network.connection.Request
                val resource = "$queries${request.urlEndpoint}"

                val sslSocketFactory = conn.internalSsLSocketFactory
                val url = URL(resource)

                val connection = url.openConnection() as HttpsURLConnection

                // Both timeouts are in milliseconds, 30 seconds each.
                connection.connectTimeout = 30_000
                connection.readTimeout = 30_000
                // The verifier and the socket factory from ConnectionParams replace the defaults
                // for this connection only.
                connection.hostnameVerifier = ru.rustore.sdk.metrics.internal.HostMatcher(url, 1)

                connection.sslSocketFactory = sslSocketFactory

                connection.requestMethod = request.method
                connection.setRequestProperty("content-type", "application/json")

                val sdkInfo = conn.sdkInfoRepository.toSdkInfo()
                connection.setRequestProperty("Sdk-Version", "10.1.0")
                connection.setRequestProperty("Sdk-Type", sdkInfo.sdkType)

                connection.setRequestProperty("Device-Id", conn.deviceIdProvider.deviceId)

                val appVersion = conn.appVersionProvider.versionCode
                if (appVersion != null) connection.setRequestProperty(
                    "App-Version",
                    appVersion.toString()
                )

                // Request headers are set after the fixed ones, so a request header with the same
                // name replaces the fixed value.
                request.headers.forEach { entry -> connection.setRequestProperty(entry.key, entry.value) }

                val postRequest = request as? ru.rustore.sdk.pay.internal.network.connection.PostRequest
                val body = postRequest?.body

                // Only a PostRequest with a non-null body writes output; the body is sent as UTF-8
                // bytes, and use closes the stream even if write fails.
                if (body == null) {
                    connection.doOutput = false
                } else {
                    connection.doOutput = true
                    connection.outputStream.use { os: OutputStream ->
                        val input: ByteArray = body.toByteArray(Charsets.UTF_8)
                        os.write(input, 0, input.size)
                        os.flush()
                    }
                }

                // The branch's value is what a.e returns for the connection and pin verifier,
                // while finally disconnects whether that call returns or throws.
                try {
                    androidx.appcompat.app.a.e(connection, conn.certificatePinVerifier)
                } finally {
                    connection.disconnect()
                }
            }
            3 -> {
                val factory = (target as ru.rustore.sdk.pay.internal.network.session.web.WebSessionHolder).webSessionFactory
                (extra as Url)

                val json = data as String
                try {
                    val jsonObject = JSONObject(json)

                    ru.rustore.sdk.pay.internal.network.session.WebSession(
                        jsonObject.getString("url"),
                        jsonObject.getString("jwe"),
                        if (jsonObject.has("sandboxEnabled") && !jsonObject.isNull("sandboxEnabled")) {
                            jsonObject.getBoolean("sandboxEnabled")
                        } else {
                            false
                        },
                    )
                } catch (error: Throwable) {
                    // Any parse failure is wrapped in a common payment exception, reported through
                    // the factory's tracer and rethrown, e.g. for input lacking "jwe".
                    val errorMessage = "Message: ${error.message}"
                    val message = "Error deserialization of web session. $errorMessage"
                    val ex = RuStorePaymentException.RuStorePaymentCommonException(message)
                    ru.ok.tracer.lite.crash.report.a.a(factory.logger.tracer, ex)
                    throw ex
                }
            }
            4 -> {
                val context = (target as ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsSender).context

                val eventName = data as String
                val attributes = extra as MutableMap<String, String>

                    // The event is sent only when PlatformHelpers.isInstalled holds for one of the two packages. Otherwise
                    // the branch does nothing.
                    if (PlatformHelpers.isInstalled(context, "ru.vk.store.qa") || PlatformHelpers.isInstalled(context, "ru.vk.store")) {
                        val intent = Intent("ru.vk.store.provider.analytics.RemoteAnalyticsProvider")
                        // d.k picks a component from the matching services; when it returns null
                        // the event is dropped without logging.
                        val resolveInfo = context.packageManager.queryIntentServices(intent, 0)
                        val servicePair = d.k(resolveInfo)
                        if (servicePair != null) {
                            intent.component = servicePair
                            // Shared holder so the callbacks can reach the connection created below
                            val connectionRef = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
                            val packageName = context.packageName
                            val convertAttributesHandler = androidx.datastore.preferences.b(context, 5, connectionRef)
                            val logException = h0(context, 2, connectionRef)
                            val serviceConnection = ru.rustore.sdk.analytics.ProviderServiceConnection(
                                packageName,
                                eventName,
                                attributes,
                                convertAttributesHandler,
                                logException
                            )
                            // The reference is filled before bindService, so anything that later
                            // reads connectionRef after binding finds this connection.
                            connectionRef.element = serviceConnection
                            try {
                                context.bindService(
                                    intent,
                                    serviceConnection,
                                    android.content.Context.BIND_AUTO_CREATE
                                )
                            } catch (e: SecurityException) {
                                // Only SecurityException is caught and logged; any other exception
                                // from bindService propagates out of invoke.
                                Log.e("AnalyticsEventProvider", "postAnalyticsEvent", e)
                            }
                        }
                    }
                // Kind 4 yields Unit whether or not an event was sent.
                Unit
            }
            5 -> {
                val dataSource = target as ru.rustore.sdk.pay.internal.purchase.product.data.k
                // A null install id leaves out the install-id header below, while the session
                // token is always sent.
                val installId = dataSource.b.a.a()
                val anonymousPaymentToken = dataSource.c.b("anonymous_payment_token_request")

                val request = extra as ProductPurchaseParams
                val purchaseType = data as ru.rustore.sdk.pay.internal.purchase.active.domain.i

                val path = "api/v1/purchases/products/${request.productId.value}"

                // Quantity defaults to 1 when absent. The purchase type becomes ONE_STEP for g and
                // TWO_STEP for h.
                val queryParams = mapOf(
                    "quantity" to (request.quantity?.value ?: 1),
                    "orderId" to request.orderId?.value,
                    "developerPayload" to request.developerPayload?.value,
                    "appUserId" to request.appUserId?.value,
                    "appUserEmail" to request.appUserEmail?.value,
                    "preferredPurchaseType" to when (purchaseType) {
                        is ru.rustore.sdk.pay.internal.purchase.active.domain.g -> "ONE_STEP"
                        is ru.rustore.sdk.pay.internal.purchase.active.domain.h -> "TWO_STEP"
                    }
                )
                // The body is the JSON text with every backslash removed, so an escaped slash like
                // \/ is sent as a plain /.
                ru.rustore.sdk.pay.internal.network.connection.PostRequest(
                    path,
                    JSONObject(queryParams).toString().replace("\\", ""),
                    buildMap {
                        put("ct-session-id", anonymousPaymentToken)
                        if (installId != null) {
                            put("rustore-install-id", installId.installIdentifier)
                        }
                    }
                )
            }
            6 -> {
                val anonymousPaymentToken = (target as ru.rustore.sdk.pay.internal.receipt.data.b).b
                    .b("send_receipt_email_request")

                val id = extra as PurchaseId
                val email = data as AppUserEmail

                val queryParams = mapOf(
                    "purchaseId" to id.value,
                    "email" to email.value,
                )
                // Built like kind 5: the purchase id and email form the JSON body with backslashes
                // stripped, plus a single session header.
                ru.rustore.sdk.pay.internal.network.connection.PostRequest(
                    "v1/monetization/api/receipt/send",
                    JSONObject(queryParams).toString().replace("\\", ""),
                    mapOf("ct-session-id" to anonymousPaymentToken),
                )
            }
            7 -> {
                // compareAndSet lets only the first delivery on the same c go through; later
                // calls, error or success, see true and do nothing.
                if ((target as ru.rustore.sdk.reactive.observable.c).c.compareAndSet(false, true)) {
                    (extra as ru.rustore.sdk.reactive.single.k<Any?>).c(data as Throwable)
                }
                Unit
            }
            else -> {
                // Any kind outside 0 to 7 lands here, and data is passed as the success value,
                // possibly null.
                if ((target as ru.rustore.sdk.reactive.observable.c).c.compareAndSet(false, true)) {
                    (extra as ru.rustore.sdk.reactive.single.k<Any?>).onSuccess(data)
                }
                Unit
            }
        }
    }
}
