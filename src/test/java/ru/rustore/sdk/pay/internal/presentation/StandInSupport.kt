/*
 * Builds the pay SDK's objects against a PaymentsApiServer, either piece by piece (request
 * factory, product service, purchase repository, analytics) or as a whole published
 * DependencyContainer. PaySheetStandIn builds that container, adds the coins product and opens
 * PayActivity signed in with an active purchase. The other tests read its results and navigation.
 * The shared helpers all rest on awaitMain, which runs the main looper until a condition holds or
 * 30 seconds pass: screen waits for a fragment in pay_container, child finds a view that must
 * exist, and redirect and request let a test play a WebView's navigation.
 */
package ru.rustore.sdk.pay.internal.presentation

import android.content.Context
import ru.rustore.sdk.core.config.ConfigSource
import ru.rustore.sdk.pay.internal.di.DependencyContainer
import ru.rustore.sdk.pay.model.ConsoleApplicationId
import android.app.Application
import ru.rustore.sdk.pay.internal.network.session.web.WebSessionFactory
import ru.rustore.sdk.pay.internal.presentation.ui.PayActivity
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchase
import ru.rustore.sdk.pay.internal.purchase.active.domain.PreferredOneStep
import ru.rustore.sdk.pay.model.ProductId
import ru.rustore.sdk.pay.model.ProductPurchaseParams
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import io.flutter.embedding.engine.systemchannels.o
import javax.net.ssl.SSLContext
import kotlin.collections.builders.f
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import standin.PaymentsApiServer
import ru.rustore.sdk.pay.internal.purchase.type.data.PurchaseTypeRepository
import org.robolectric.Robolectric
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
    // The CA certificate comes from a raw resource. The trust manager and the pin verifier are
    // built on it alone, and the socket factory uses TLSv1.2.
    val pem = context.resources.openRawResource(R.raw.vk_ca).bufferedReader().use { it.readText() }
    val trustManager = CaTrustManager.create(listOf(pem))
    val ssl = SSLContext.getInstance("TLSv1.2").apply { init(null, arrayOf(trustManager), null) }.socketFactory
    val sdkInfo = SdkInfoDataSource(MetricsFactory(), o(21, f().apply { put("type", "flutter") }), PaymentServiceBinder())
    val pins = CertificatePinVerifier(trustManager)
    // Every request the factory builds goes to apiUrl.
    val config = NetworkConfig(apiUrl)
    val mapper = ExceptionMapper()
    val logger = Logger(ru.ok.tracer.lite.crash.report.a(ru.ok.tracer.lite.upload.UploadWorkerHolder(context, 0)))
    val params = ConnectionParams(sdkInfo, ssl, pins, DeviceIdProvider(context), AppVersionProvider(context), config, mapper)
    val dependencies = SessionDependencies(params, PaymentServiceBinder(), ScoringManager(context), AppSignatureFactory(context), mapper, context)
    // Sessions start from an anonymous session built on the same connection parameters.
    val sessions = SessionManager(AnonymousSession(dependencies, LoggerHolder(logger)))
    // Public keys are fetched through the session's host and cached in the PublicCertificatePrefs
    // shared preferences.
    val keys = PublicKeyRepository(
        NetworkPublicKeyDataSource(PublicKeyHttpClient(params, PublicKeyHostProvider(sessions)), PublicKeyDtoDeserializer()),
        CachedPublicKeyDataSource(context.getSharedPreferences("PublicCertificatePrefs", 0)),
        PublicKeyMapper(),
    )
    // Signatures are checked with the public key from that repository.
    val signatures = SignatureProvider(PublicKeyProvider(PublicKeyUseCase(keys), PublicKeyParser), SignatureResponseDeserializer(), logger)
    return RequestFactory(sdkInfo, sessions, ssl, pins, DeviceIdProvider(context), AppVersionProvider(context), signatures, config, mapper)
}

/** The pay SDK's container on the payments stand-in at [url], published as the pay plugin's init does: the pay screens take their components from it. */
internal fun standInContainer(context: Context, url: String): DependencyContainer {
    // The property is set before the container is constructed, so it is in place when the
    // container is built.
    System.setProperty("payments.api.url", url)
    // publish makes this the container the pay screens use. Tests set DependencyContainer.instance
    // back to null when they finish.
    return DependencyContainer(context, ConsoleApplicationId("app"), f().apply { put("type", ConfigSource.FLUTTER) }).also(DependencyContainer::publish)
}

/** The pay sheet and the coupon, payment method, receipt and payment screens on the stand-in, with the container's components. */
internal class PaySheetStandIn(val server: PaymentsApiServer) {
    val context: Application = RuntimeEnvironment.getApplication()
    val container = standInContainer(context, server.url)
    /**
     * Each component comes from the container's lazies through value, so the screens and the tests
     * share the same instances.
     */
    val results = container.purchaseResultRepository.value
    val navigation = container.navigationController.value

    init {
        // The price of 10000 hundredths is labelled 100 ₽, which the sheet's pay button shows.
        server.addProduct(JSONObject(mapOf("productId" to "coins", "type" to "CONSUMABLE", "price" to 10000, "amountLabel" to "100 ₽", "currency" to "RUB", "title" to "Coins", "imageUrl" to "${server.url}coins.png")))
    }

    /** PayActivity on the pay sheet of a purchase of 100 ₽ of coins, signed in on the web. */
    fun open(): PayActivity {
        // The web session is set before the activity is built, so the sheet's first requests
        // already use it.
        container.sessionManager.value.set(WebSessionFactory(container.logger.value).create(server.webSession()))
        container.activePurchaseRepository.value.dataSource.activePurchase = ActivePurchase(ProductPurchaseParams(ProductId("coins"), null, null, null, null, null), PreferredOneStep)
        // setup() drives the activity through create, start and resume before it is returned.
        val activity = Robolectric.buildActivity(PayActivity::class.java).setup().get()
        // The sheet's content layout becomes visible only once it has loaded, so open returns a
        // ready sheet.
        awaitMain { activity.findViewById<View>(R.id.content_layout)?.visibility == View.VISIBLE }
        return activity
    }
}

/** The screen on top of the sheet, once it is a [T] and [done] holds for it. */
internal inline fun <reified T : Fragment> AppCompatActivity.screen(crossinline done: (T) -> Boolean = { true }): T {
    var screen: T? = null
    // The fragment must also have a view before done is called. The match is captured as a side
    // effect, and awaitMain's timeout fails the test if it never comes.
    awaitMain { (supportFragmentManager.findFragmentById(R.id.pay_container) as? T)?.takeIf { it.view != null && done(it) }?.also { screen = it } != null }
    return screen!!
}

/** The view [id] under this one; it must be there. */
internal fun <T : View> View.child(id: Int): T = findViewById<T>(id)!!

/** The page going to [url], as its client decides: true when the screen took it over. */
internal fun redirect(page: android.webkit.WebView, url: String) = page.webViewClient.shouldOverrideUrlLoading(page, request(url, true))

/** A request of the page for [url]: the page itself when [mainFrame], else a part of it. */
internal fun request(url: String, mainFrame: Boolean) = object : android.webkit.WebResourceRequest {
    override fun getUrl() = android.net.Uri.parse(url)
    override fun isForMainFrame() = mainFrame
    // isRedirect is always true and hasGesture always false, whatever the url.
    override fun isRedirect() = true
    override fun hasGesture() = false
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

/** Runs the main looper until [done] holds. */
internal fun awaitMain(done: () -> Boolean) {
    // Each turn checks done, fails with timed out after 30 s, idles the main looper, then sleeps
    // 10 ms so background work can post its results.
    val deadline = System.currentTimeMillis() + 30_000
    while (!done()) {
        assertTrue("timed out", System.currentTimeMillis() < deadline)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** The product purchase endpoints as the container wires them (ContainerInitializers 15, PrimaryProviderFactory 9). */
internal fun standInProductService(context: Context, requests: RequestFactory) = ru.rustore.sdk.pay.internal.purchase.product.data.ProductRemoteService(
    requests, ru.rustore.sdk.pay.internal.purchase.product.data.ProductCacheMapper(ru.rustore.sdk.install.identifier.internal.data.c(
        ru.rustore.sdk.install.identifier.internal.data.IdentifierStorage(context.getSharedPreferences("install_identifier", Context.MODE_PRIVATE)))),
    ScoringManager(context),
)

/** The product purchases' repository and the purchase mapper over it, as the container wires them (PrimaryProviderFactory 0, 2, 8, 12, 15). */
internal fun standInPurchaseRepository(context: Context, requests: RequestFactory, logger: ru.rustore.sdk.pay.internal.logging.Logger): ru.rustore.sdk.pay.internal.purchase.data.PurchaseRepository {
    val products = ru.rustore.sdk.pay.internal.product.data.ProductDataSource(ru.rustore.sdk.pay.internal.product.data.ProductApi(requests))
    val local = ru.rustore.sdk.pay.internal.purchase.product.data.ProductDataLocalSource()
    val types = ru.rustore.sdk.pay.internal.purchase.type.data.PurchaseTypeRepository()
    // lateinit lets ProductUpdateMapper's lazy refer to the repository being built. The lazy must
    // not be read before the assignment below completes.
    lateinit var repository: ru.rustore.sdk.pay.internal.purchase.product.data.ProductPurchaseRepositoryImpl
    repository = ru.rustore.sdk.pay.internal.purchase.product.data.ProductPurchaseRepositoryImpl(
        ru.rustore.sdk.pay.internal.purchase.product.data.ProductSynchronizer(standInProductService(context, requests),
            ru.rustore.sdk.pay.internal.product.data.ProductRepositoryImpl(products, ru.rustore.sdk.pay.internal.product.data.ProductCache()), local),
        local, ru.rustore.sdk.pay.internal.purchase.product.data.ProductPurchaseInfoProvider(products,
            ru.rustore.sdk.pay.internal.purchase.product.data.ProductUpdateMapper(lazy { repository }), ru.rustore.sdk.pay.internal.purchase.subscription.data.SubscriptionLocalSource(), types),
        ru.rustore.sdk.pay.internal.purchase.product.data.ProductPurchaseDataSource(ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchaseUseCase()),
    )
    // Combines the product data source, the purchase types and the product purchase repository
    // with new application, subscription and time parts.
    return ru.rustore.sdk.pay.internal.purchase.data.PurchaseRepository(products, types, repository,
        ru.rustore.sdk.pay.internal.purchase.application.data.ApplicationPurchaseRepository(), ru.rustore.sdk.pay.internal.purchase.subscription.data.SubscriptionRepository(),
        ru.rustore.sdk.pay.internal.time.data.TimeProvider(), logger)
}

/** The pay SDK's analytics as the container wires them (ServiceFactory 11 and 15), on the sessions of [sessions]. */
internal fun standInPayAnalytics(context: Context, sessions: SessionManager) = ru.rustore.sdk.pay.internal.presentation.analytics.PayAnalytics(
    ru.rustore.sdk.pay.internal.sandbox.domain.SandboxInteractor(ru.rustore.sdk.pay.internal.sandbox.data.SandboxDataSource(sessions)),
    ru.ok.tracer.lite.upload.a(context, 3).invoke() as ru.rustore.sdk.pay.internal.appversion.data.AppVersionDataSource,
    SdkInfoDataSource(MetricsFactory(), o(21, f().apply { put("type", "flutter") }), PaymentServiceBinder()),
    ru.rustore.sdk.pay.internal.payment.operationid.data.OperationIdProvider(ru.rustore.sdk.pay.internal.payment.operationid.domain.PaymentOperationIdStore()),
    ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsSender(
        androidx.emoji2.text.AppContextHolder(context, false), ru.rustore.sdk.metrics.internal.MetricsComponent.defaultFactory.getInstance(context).metrics, context,
    ),
    ru.rustore.sdk.pay.internal.user.data.UserDataSource(sessions),
    context,
)
