/*
 * Routes calls from a Flutter message channel into a pay SDK and, in the same class, serves
 * several unrelated callback interfaces, with the integer mode fixed at construction choosing each
 * behaviour. The main path is g: it casts the incoming message to a positional list, wraps the
 * reply in a ResultCallback, looks up the pay client in DependencyContainer, and chains a request
 * through the SDK's reactive helpers before handing the result to reply adapters. Every pay branch
 * needs the SDK client to be initialized first; otherwise it throws RuStorePayClientNotCreated
 * before doing any work. The other overrides do not touch the pay SDK: they pick a tab height
 * calculator, validate values, filter histogram names, pass billing and preloader callbacks on, or
 * read stored transport contexts from SQLite.
 */
package unnamed

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.view.ViewGroup
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.gms.internal.play_billing.R0
import com.my.tracker.obfuscated.b2
import com.my.tracker.obfuscated.m0
import com.my.tracker.obfuscated.p2
import com.yandex.div.core.Div2ImageStubProvider
import com.yandex.div.core.DivPreloader
import com.yandex.div.core.downloader.DivDownloader
import com.yandex.div.histogram.HistogramFilter
import com.yandex.div.histogram.util.Cancelable
import com.yandex.div.internal.AssertionErrorHandler
import com.yandex.div.internal.parser.JsonFieldParser
import com.yandex.div.internal.parser.JsonParsers
import com.yandex.div.internal.parser.JsonTopologicalSorting
import com.yandex.div.internal.parser.ListValidator
import com.yandex.div.internal.parser.ValueValidator
import com.yandex.div.internal.widget.tabs.DynamicCardHeightCalculator
import com.yandex.div.internal.widget.tabs.HeightCalculatorFactory
import com.yandex.div.internal.widget.tabs.MaxCardHeightCalculator
import com.yandex.div.internal.widget.tabs.ViewPagerFixedSizeLayout
import com.yandex.div.json.TemplateParsingEnvironment
import com.yandex.div.storage.database.DatabaseOpenHelperProvider
import ru.rustore.sdk.pay.model.AppUserEmail
import ru.rustore.sdk.pay.model.AppUserId
import ru.rustore.sdk.pay.model.DeveloperPayload
import ru.rustore.sdk.pay.model.OrderId
import ru.rustore.sdk.pay.model.PreferredPurchaseType
import ru.rustore.sdk.pay.model.ProductId
import ru.rustore.sdk.pay.model.ProductPurchaseParams
import ru.rustore.sdk.pay.model.ProductPurchaseStatus
import ru.rustore.sdk.pay.model.ProductType
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseStatus
import ru.rustore.sdk.pay.model.Quantity
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.pay.model.SdkTheme
import ru.rustore.sdk.pay.model.SubscriptionPurchaseStatus
import java.util.ArrayList

// One class serving many callback interfaces; [mode] selects the behaviour.
class ModeDispatcher(mode: Int) : io.flutter.plugin.common.b,
  com.google.android.datatransport.runtime.scheduling.persistence.g, PurchasesUpdatedListener, b2,
  Div2ImageStubProvider, DivPreloader.Callback, DivDownloader,
  HeightCalculatorFactory, TemplateParsingEnvironment.TemplateFactory, Cancelable, HistogramFilter,
  AssertionErrorHandler, ValueValidator, ListValidator, DatabaseOpenHelperProvider {
  /**
   * Set once and never changed, so an instance behaves the same for its whole life; every override
   * branches on it, and values a branch does not list fall to that branch's default.
   */
  @JvmField val mode: Int = mode

  /**
   * The plugin argument is not kept; only mode is passed on to the primary constructor.
   */
  constructor(plugin: ru.rustore.flutter_rustore_pay.PayPlugin, mode: Int) : this(mode)

  /**
   * The message is read as a positional list whose element types depend on mode, so a wrong type
   * throws ClassCastException and a short list throws IndexOutOfBoundsException. Each branch gives
   * ResultCallback its own code (0 through 8), which keeps replies for different calls apart. The
   * container lookup comes after argument parsing in every branch, so bad arguments fail before
   * the missing-client error can show.
   */
  override fun g(message: Any?, reply: io.flutter.embedding.engine.systemchannels.h) {
    when (mode) {
      0 -> { // products by ids
        // Element 0 must be a list of product id strings; no other element is read.
        val list = message as List<Any?>
        val productIds = list[0] as List<String>
        val callback = ResultCallback(reply, 0)
        val container = ru.rustore.sdk.pay.internal.di.DependencyContainer.instance
          ?: throw RuStorePaymentException.RuStorePayClientNotCreated(
            "To get an instance of the RuStorePayClient, you must first initialize it")
        val productsUseCase = (container.client.value as ru.rustore.sdk.pay.PayClientParts).productClient
        // The ArrayList is presized to the input, and ids keep their input order; duplicates are
        // kept, and an empty input gives an empty request list.
        val ids = ArrayList<ProductId>(productIds.size)
        for (productId in productIds) {
          ids.add(ProductId(productId))
        }
        // Walks from the use-case holder down to the API object, keeping the repository and data
        // source as well, because later steps in the chain each need one of these three levels.
        val productRepository = productsUseCase.productsUseCaseHolder.getProductsUseCase.productStore
        val productDataSource = productRepository.productDataSource
        val productApi = productDataSource.productApi
        // The ProductsPathSupplier built from the API and ids is wrapped in a SingleCreator
        // together with Schedulers.io(), then joined to ProductsRequestStep variant 0; the next
        // statement adds variant 1 of the same step.
        val loaded = ru.rustore.sdk.imaging.internal.m.u(
          _COROUTINE.a.A(
            ru.rustore.sdk.reactive.single.SingleCreator(ru.rustore.sdk.pay.internal.product.data.ProductsPathSupplier(productApi, ids)),
            ru.rustore.sdk.reactive.core.Schedulers.io()
          ), ru.rustore.sdk.pay.internal.product.data.ProductsRequestStep(productApi, 0))
        // Stage order: request step variant 1 through SingleOperator, then MultiCaseLambda case 6
        // on the data source, then case 7 on the repository; the finished chain goes to the reply
        // together with the callback and RustoreMapper(6).
        ru.rustore.flutter_rustore_pay.utils.c.d(
          _COROUTINE.a.b(
            ru.rustore.sdk.imaging.internal.m.u(ru.rustore.sdk.imaging.internal.m.u(
              ru.rustore.sdk.reactive.single.SingleOperator(loaded,
                ru.rustore.sdk.pay.internal.product.data.ProductsRequestStep(productApi, 1), 0),
              ru.rustore.sdk.pay.internal.presentation.viewmodel.card.MultiCaseLambda(6, productDataSource)),
              ru.rustore.sdk.pay.internal.presentation.viewmodel.card.MultiCaseLambda(7, productRepository))
          ), callback, com.yandex.div.internal.parser.RustoreMapper(6)
        )
      }
      1 -> { // purchase by id
        // Element 0 is a single purchase id string; it is wrapped as a PurchaseId before the
        // request is built.
        val list = message as List<Any?>
        val purchaseId = list[0] as String
        val callback = ResultCallback(reply, 6)
        val container = ru.rustore.sdk.pay.internal.di.DependencyContainer.instance
          ?: throw RuStorePaymentException.RuStorePayClientNotCreated(
            "To get an instance of the RuStorePayClient, you must first initialize it")
        val purchaseClient = (container.client.value as ru.rustore.sdk.pay.PayClientParts).purchasing
        val id = PurchaseId(purchaseId)
        val purchaseInteractor = purchaseClient.purchaseLauncher
        val purchaseRepository = purchaseInteractor.getPurchaseUseCase.purchaseInteractor
        val purchaseDataSource = purchaseRepository.purchaseRemoteSource
        val purchaseApi = purchaseDataSource.purchaseApi
        // PaymentExtrasRequestBuilder takes the id with variant 1 here; the cancel branch uses the
        // same builder with variant 3.
        val requested = _COROUTINE.a.A(
          ru.rustore.sdk.reactive.single.SingleCreator(ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasRequestBuilder(id, 1)),
          ru.rustore.sdk.reactive.core.Schedulers.io())
        // The request goes through the API's request factory, then PurchaseReplyReader case 0,
        // then a bound reference to PurchaseRepository.mapToModel that turns the DTO into the
        // public Purchase model, and finally the device scoring repository is attached.
        ru.rustore.flutter_rustore_pay.utils.c.d(
          _COROUTINE.a.b(_COROUTINE.a.c(
            ru.rustore.sdk.imaging.internal.m.u(
              ru.rustore.sdk.imaging.internal.m.u(
                ru.rustore.sdk.reactive.single.SingleOperator(requested,
                  ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.PayFunctionReference(purchaseApi.requestFactory), 0),
                ru.rustore.sdk.pay.internal.purchase.data.PurchaseReplyReader(purchaseDataSource, 0)),
              ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.PayFunctionReference(
                1, purchaseRepository.purchaseRepository, ru.rustore.sdk.pay.internal.purchase.data.PurchaseRepository::class.java, "mapToModel",
                "mapToModel(Lru/rustore/sdk/pay/internal/purchase/data/PurchaseDto;)Lru/rustore/sdk/pay/model/Purchase;",
                0, 8)), purchaseInteractor.deviceScoringRepository)
          ), callback, com.yandex.div.internal.parser.RustoreMapper(8))
      }
      2 -> { // purchases by type and status
        // Both elements may be null; a null or unmatched value becomes a null filter rather than
        // an error.
        val list = message as List<Any?>
        val productKind = list[0] as ProductType2?
        val purchaseStatus = list[1] as ProductPurchaseStatusKind?
        val callback = ResultCallback(reply, 5)
        val container = ru.rustore.sdk.pay.internal.di.DependencyContainer.instance
          ?: throw RuStorePaymentException.RuStorePayClientNotCreated(
            "To get an instance of the RuStorePayClient, you must first initialize it")
        val purchaseClient = (container.client.value as ru.rustore.sdk.pay.PayClientParts).purchasing
        // Translates the channel-side enum into the SDK's ProductType one to one; for example
        // SUBSCRIPTION maps to ProductType.SUBSCRIPTION, and null maps to null.
        val productType: ProductType? = when (productKind) {
          ProductType2.NON_CONSUMABLE_PRODUCT -> ProductType.NON_CONSUMABLE_PRODUCT
          ProductType2.CONSUMABLE_PRODUCT -> ProductType.CONSUMABLE_PRODUCT
          ProductType2.SUBSCRIPTION -> ProductType.SUBSCRIPTION
          else -> null
        }
        // The first eleven kinds map to ProductPurchaseStatus and the last four to
        // SubscriptionPurchaseStatus; both are typed as PurchaseStatus, so one nullable variable
        // holds either. For example ACTIVE becomes SubscriptionPurchaseStatus.ACTIVE and PAID
        // becomes ProductPurchaseStatus.PAID.
        val status: PurchaseStatus? = when (purchaseStatus) {
          ProductPurchaseStatusKind.INVOICE_CREATED -> ProductPurchaseStatus.INVOICE_CREATED
          ProductPurchaseStatusKind.CANCELLED -> ProductPurchaseStatus.CANCELLED
          ProductPurchaseStatusKind.PROCESSING -> ProductPurchaseStatus.PROCESSING
          ProductPurchaseStatusKind.REJECTED -> ProductPurchaseStatus.REJECTED
          ProductPurchaseStatusKind.CONFIRMED -> ProductPurchaseStatus.CONFIRMED
          ProductPurchaseStatusKind.REFUNDED -> ProductPurchaseStatus.REFUNDED
          ProductPurchaseStatusKind.REFUNDING -> ProductPurchaseStatus.REFUNDING
          ProductPurchaseStatusKind.EXECUTING -> ProductPurchaseStatus.EXECUTING
          ProductPurchaseStatusKind.EXPIRED -> ProductPurchaseStatus.EXPIRED
          ProductPurchaseStatusKind.PAID -> ProductPurchaseStatus.PAID
          ProductPurchaseStatusKind.REVERSED -> ProductPurchaseStatus.REVERSED
          ProductPurchaseStatusKind.ACTIVE -> SubscriptionPurchaseStatus.ACTIVE
          ProductPurchaseStatusKind.PAUSED -> SubscriptionPurchaseStatus.PAUSED
          ProductPurchaseStatusKind.TERMINATED -> SubscriptionPurchaseStatus.TERMINATED
          ProductPurchaseStatusKind.CLOSED -> SubscriptionPurchaseStatus.CLOSED
          else -> null
        }
        val purchaseInteractor = purchaseClient.purchaseLauncher
        val purchaseRepository = purchaseInteractor.getPurchasesListUseCase.purchaseInteractor
        val purchaseDataSource = purchaseRepository.purchaseRemoteSource
        val purchaseApi = purchaseDataSource.purchaseApi
        // The type and status pair, either of which may be null, is what the request is built
        // from.
        val requested = _COROUTINE.a.A(
          ru.rustore.sdk.reactive.single.SingleCreator(androidx.datastore.preferences.b(productType, status)),
          ru.rustore.sdk.reactive.core.Schedulers.io())
        // A bound reference to RequestFactory.createRequest, built from its JVM name and
        // signature, so the request is created from the pair above.
        val createRequest = ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.PayFunctionReference(
          1, purchaseApi.requestFactory, ru.rustore.sdk.pay.internal.network.connection.RequestFactory::class.java, "createRequest",
          "createRequest(Lru/rustore/sdk/pay/internal/network/connection/RequestType;)Lru/rustore/sdk/reactive/single/Single;",
          0, 6)
        // Same shape as the single-purchase branch, but PurchaseReplyReader uses case 1 and the
        // repository stage is MultiCaseLambda case 8; the reply goes out with RustoreMapper(7).
        ru.rustore.flutter_rustore_pay.utils.c.d(
          _COROUTINE.a.b(_COROUTINE.a.c(
            ru.rustore.sdk.imaging.internal.m.u(
              ru.rustore.sdk.imaging.internal.m.u(
                ru.rustore.sdk.reactive.single.SingleOperator(requested, createRequest, 0),
                ru.rustore.sdk.pay.internal.purchase.data.PurchaseReplyReader(purchaseDataSource, 1)),
              ru.rustore.sdk.pay.internal.presentation.viewmodel.card.MultiCaseLambda(8, purchaseRepository)),
            purchaseInteractor.deviceScoringRepository)
          ), callback, com.yandex.div.internal.parser.RustoreMapper(7))
      }
      3 -> {
        // Takes no arguments, so the message is never read.
        val callback = ResultCallback(reply, 1)
        val container = ru.rustore.sdk.pay.internal.di.DependencyContainer.instance
          ?: throw RuStorePaymentException.RuStorePayClientNotCreated(
            "To get an instance of the RuStorePayClient, you must first initialize it")
        val purchaseInteractor = (container.client.value as ru.rustore.sdk.pay.PayClientParts).purchasing.purchaseLauncher
        // Availability is decided from the network session rather than from a dedicated request.
        val sessionSource = purchaseInteractor.isPurchasesAvailableUseCase.sessionManager
        // The session is fetched through a SessionCall on the same session manager and then mapped
        // with AvailableResult.fromSession.
        val session = ru.rustore.sdk.imaging.internal.m.u(
          sessionSource.getSession(ru.rustore.sdk.pay.internal.network.session.SessionCall(sessionSource, 0)),
          ru.rustore.sdk.pay.internal.purchase.domain.AvailableResult.fromSession)
        // UnavailableResult.fromError is attached through SingleOperator variant 2, after which
        // device scoring is added; the reply uses RustoreMapper(9).
        ru.rustore.flutter_rustore_pay.utils.c.d(
          _COROUTINE.a.b(_COROUTINE.a.c(
            ru.rustore.sdk.reactive.single.SingleOperator(session, ru.rustore.sdk.pay.internal.purchase.domain.UnavailableResult.fromError, 2),
            purchaseInteractor.deviceScoringRepository)),
          callback, com.yandex.div.internal.parser.RustoreMapper(9))
      }
      4 -> {
        // Eight positional elements: product id is required, and the order id, quantity, payload,
        // user id, email, preferred type and theme may each be null.
        val list = message as List<Any?>
        val productId = list[0] as String
        val orderId = list[1] as String?
        val quantity = list[2] as Long?
        val developerPayload = list[3] as String?
        val appUserId = list[4] as String?
        val appUserEmail = list[5] as String?
        val preferredPurchaseType = list[6] as PreferredKind?
        val theme = list[7] as ThemeHolder?
        val callback = ResultCallback(reply, 4)
        // The converted theme is stored in the plugin-wide holder before the purchase starts, and
        // the same conversion is done again for the call itself.
        val holder = ru.rustore.flutter_rustore_pay.PayPlugin.currentTheme
        holder.set(ru.rustore.flutter_rustore_pay.utils.c.e(theme))
        val container = ru.rustore.sdk.pay.internal.di.DependencyContainer.instance
          ?: throw RuStorePaymentException.RuStorePayClientNotCreated(
            "To get an instance of the RuStorePayClient, you must first initialize it")
        val purchaseClient = (container.client.value as ru.rustore.sdk.pay.PayClientParts).purchasing
        // Each optional value is wrapped only when present. Quantity narrows Long to Int with
        // toInt, which keeps the low 32 bits, so 5 stays 5 but 4294967297 becomes 1.
        val params = ProductPurchaseParams(
                ProductId (productId), quantity?.toInt()?.let { Quantity(it) }, orderId?.let { OrderId(it) }, developerPayload?.let { DeveloperPayload(it) }, appUserId?.let { AppUserId(it) }, appUserEmail?.let { AppUserEmail(it) })
        // A missing preference falls back to ONE_STEP, so this when always yields a value.
        val preferredPurchaseTypeFinal: PreferredPurchaseType = when (preferredPurchaseType) {
            PreferredKind.TWO_STEP -> PreferredPurchaseType.TWO_STEP
            PreferredKind.ONE_STEP -> PreferredPurchaseType.ONE_STEP
            null -> PreferredPurchaseType.ONE_STEP
        }
        val sdkTheme: SdkTheme = ru.rustore.flutter_rustore_pay.utils.c.e(theme)
        // Maps the chosen type to the flow object that startPurchase expects; the when covers both
        // enum constants, so no else branch is needed.
        val purchaseFlow: ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseListener = when (preferredPurchaseTypeFinal) {
          PreferredPurchaseType.ONE_STEP -> ru.rustore.sdk.pay.internal.purchase.active.domain.PreferredOneStep
          PreferredPurchaseType.TWO_STEP -> ru.rustore.sdk.pay.internal.purchase.active.domain.PreferredTwoStep
        }
        // The returned R0 is handed two adapters from the utils package, built from the same
        // callback with codes 2 and 3.
        val result: R0 = purchaseClient.purchaseLauncher.startPurchase(params, purchaseFlow, sdkTheme)
        result.a(ru.rustore.flutter_rustore_pay.utils.a(callback, 2), null)
        result.a(null, ru.rustore.flutter_rustore_pay.utils.a(callback, 3))
      }
      5 -> {
        // Same layout as the previous branch minus the preferred type, so the theme sits at
        // element 6 instead of 7.
        val list = message as List<Any?>
        val productId = list[0] as String
        val orderId = list[1] as String?
        val quantity = list[2] as Long?
        val developerPayload = list[3] as String?
        val appUserId = list[4] as String?
        val appUserEmail = list[5] as String?
        val theme = list[6] as ThemeHolder?
        val callback = ResultCallback(reply, 3)
        val holder = ru.rustore.flutter_rustore_pay.PayPlugin.currentTheme
        holder.set(ru.rustore.flutter_rustore_pay.utils.c.e(theme))
        val container = ru.rustore.sdk.pay.internal.di.DependencyContainer.instance
          ?: throw RuStorePaymentException.RuStorePayClientNotCreated(
            "To get an instance of the RuStorePayClient, you must first initialize it")
        val purchaseClient = (container.client.value as ru.rustore.sdk.pay.PayClientParts).purchasing
        val params = ProductPurchaseParams(
                ProductId (productId), quantity?.toInt()?.let { Quantity(it) }, orderId?.let { OrderId(it) }, developerPayload?.let { DeveloperPayload(it) }, appUserId?.let { AppUserId(it) }, appUserEmail?.let { AppUserEmail(it) })
        val sdkTheme: SdkTheme = ru.rustore.flutter_rustore_pay.utils.c.e(theme)
        // Always uses TwoStepPurchase, no matter what the caller might prefer.
        val result: R0 = purchaseClient.purchaseLauncher.startPurchase(params, ru.rustore.sdk.pay.internal.purchase.active.domain.TwoStepPurchase, sdkTheme)
        // Uses the same adapter codes 2 and 3 as the general purchase branch.
        result.a(ru.rustore.flutter_rustore_pay.utils.a(callback, 2), null)
        result.a(null, ru.rustore.flutter_rustore_pay.utils.a(callback, 3))
      }
      6 -> {
        // Element 0 is the purchase id; element 1 is an optional developer payload that is sent
        // only when non-null.
        val list = message as List<Any?>
        val purchaseId = list[0] as String
        val developerPayload = list[1] as String?
        val callback = ResultCallback(reply, 2)
        val container = ru.rustore.sdk.pay.internal.di.DependencyContainer.instance
          ?: throw RuStorePaymentException.RuStorePayClientNotCreated(
            "To get an instance of the RuStorePayClient, you must first initialize it")
        val purchaseClient = (container.client.value as ru.rustore.sdk.pay.PayClientParts).purchasing
        val id = PurchaseId(purchaseId)
        val payload = developerPayload?.let { DeveloperPayload(it) }
        val purchaseInteractor = purchaseClient.purchaseLauncher
        val analytics = purchaseInteractor.analytics
        // The analytics event is built and sent before the request is even created, so it goes out
        // whatever the request later returns.
        val sdkInfo = analytics.sdkInfoProvider.toSdkInfo()
        // common SDK parameters plus the purchase id
        val eventParams = buildMap {
          // The inner map holds the SDK name, type and version, the sandbox flag as mapped by
          // AnalyticsProductTypeMapper, the package name and without_rustore, which is the
          // negation of the install check as a string, for example "true" when RuStore is not
          // installed.
          putAll(buildMap {
            putAll(mapOf("sdkName" to "ru.rustore.sdk:pay", "sdkType" to sdkInfo.sdkType, "sdkVersion" to "10.1.0"))
            put("sandbox", ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsProductTypeMapper.mapBoolean(analytics.sandboxProvider.isSandbox()))
            put("without_rustore", (!analytics.ruStoreInstallChecker.isRuStoreInstalled()).toString())
            put("package_name", analytics.context.packageName)
          })
          put("purchaseId", id.value)
        }
        analytics.eventSender.sendEvent("paySheet.purchaseProduct.confirmed", eventParams)
        val confirmUseCase = purchaseInteractor.confirmTwoStepProductPurchaseUseCase
        val productRepository = confirmUseCase.productPurchaseRepository
        val productDataSource = productRepository.productSynchronizer
        val productApi = productDataSource.productRemoteService
        // The request is built from the id and optional payload pair, rather than from
        // PaymentExtrasRequestBuilder as in the cancel branch.
        val requested = _COROUTINE.a.A(
          ru.rustore.sdk.reactive.single.SingleCreator(androidx.datastore.preferences.b(id, payload)),
          ru.rustore.sdk.reactive.core.Schedulers.io())
        val createRequest = ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.PayFunctionReference(
          1, productApi.requestFactory, ru.rustore.sdk.pay.internal.network.connection.RequestFactory::class.java, "createRequest",
          "createRequest(Lru/rustore/sdk/pay/internal/network/connection/RequestType;)Lru/rustore/sdk/reactive/single/Single;",
          0, 9)
        // Stage order: createRequest, then PurchaseStatusReplyReader case 1, then
        // ProductPurchaseStatusParser.afterConfirm, then ConfirmedStatusCheck with the id and use
        // case, and finally device scoring.
        val result: R0 = _COROUTINE.a.b(_COROUTINE.a.c(
          ru.rustore.sdk.imaging.internal.m.u(
            ru.rustore.sdk.imaging.internal.m.u(
              ru.rustore.sdk.imaging.internal.m.u(
                ru.rustore.sdk.reactive.single.SingleOperator(requested, createRequest, 0),
                ru.rustore.sdk.pay.internal.purchase.product.data.PurchaseStatusReplyReader(productDataSource, 1)),
              ru.rustore.sdk.pay.internal.purchase.product.data.ProductPurchaseStatusParser.afterConfirm),
            ru.rustore.sdk.pay.internal.purchase.product.domain.ConfirmedStatusCheck(id, confirmUseCase)),
          purchaseInteractor.deviceScoringRepository))
        // Codes 0 and 1 are shared with the cancel branch, which builds its result the same way.
        result.a(ru.rustore.flutter_rustore_pay.utils.a(callback, 0), null)
        result.a(null, ru.rustore.flutter_rustore_pay.utils.a(callback, 1))
      }
      7 -> {
        // Only element 0, the purchase id, is read; unlike confirm, there is no payload.
        val list = message as List<Any?>
        val purchaseId = list[0] as String
        val callback = ResultCallback(reply, 7)
        val container = ru.rustore.sdk.pay.internal.di.DependencyContainer.instance
          ?: throw RuStorePaymentException.RuStorePayClientNotCreated(
            "To get an instance of the RuStorePayClient, you must first initialize it")
        val purchaseClient = (container.client.value as ru.rustore.sdk.pay.PayClientParts).purchasing
        val id = PurchaseId(purchaseId)
        val purchaseInteractor = purchaseClient.purchaseLauncher
        val analytics = purchaseInteractor.analytics
        val sdkInfo = analytics.sdkInfoProvider.toSdkInfo()
        // common SDK parameters plus the purchase id
        val eventParams = buildMap {
          putAll(buildMap {
            putAll(mapOf("sdkName" to "ru.rustore.sdk:pay", "sdkType" to sdkInfo.sdkType, "sdkVersion" to "10.1.0"))
            put("sandbox", ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsProductTypeMapper.mapBoolean(analytics.sandboxProvider.isSandbox()))
            put("without_rustore", (!analytics.ruStoreInstallChecker.isRuStoreInstalled()).toString())
            put("package_name", analytics.context.packageName)
          })
          put("purchaseId", id.value)
        }
        // The event name is the only difference from the confirm event; the parameters are built
        // the same way.
        analytics.eventSender.sendEvent("paySheet.purchaseProduct.cancelled", eventParams)
        val cancelUseCase = purchaseInteractor.cancelTwoStepProductPurchaseUseCase
        val productRepository = cancelUseCase.productPurchaseRepository
        val productDataSource = productRepository.productSynchronizer
        val productApi = productDataSource.productRemoteService
        // PaymentExtrasRequestBuilder variant 3 builds the cancel request from the id alone.
        val requested = _COROUTINE.a.A(
          ru.rustore.sdk.reactive.single.SingleCreator(ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasRequestBuilder(id, 3)),
          ru.rustore.sdk.reactive.core.Schedulers.io())
        val createRequest = ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.PayFunctionReference(
          1, productApi.requestFactory, ru.rustore.sdk.pay.internal.network.connection.RequestFactory::class.java, "createRequest",
          "createRequest(Lru/rustore/sdk/pay/internal/network/connection/RequestType;)Lru/rustore/sdk/reactive/single/Single;",
          0, 12)
        // This mirrors the confirm chain but uses PurchaseStatusReplyReader case 0, the
        // afterCancel parser and CancelledStatusCheck.
        val result: R0 = _COROUTINE.a.b(_COROUTINE.a.c(
          ru.rustore.sdk.imaging.internal.m.u(
            ru.rustore.sdk.imaging.internal.m.u(
              ru.rustore.sdk.imaging.internal.m.u(
                ru.rustore.sdk.reactive.single.SingleOperator(requested, createRequest, 0),
                ru.rustore.sdk.pay.internal.purchase.product.data.PurchaseStatusReplyReader(productDataSource, 0)),
              ru.rustore.sdk.pay.internal.purchase.product.data.ProductPurchaseStatusParser.afterCancel),
            ru.rustore.sdk.pay.internal.purchase.product.domain.CancelledStatusCheck(id, cancelUseCase)),
          purchaseInteractor.deviceScoringRepository))
        result.a(ru.rustore.flutter_rustore_pay.utils.a(callback, 0), null)
        result.a(null, ru.rustore.flutter_rustore_pay.utils.a(callback, 1))
      }
      else -> {
        // Reached for every mode not listed above, including negative ones, and reports the user's
        // authorization status without reading the message.
        val callback = ResultCallback(reply, 8)
        val container = ru.rustore.sdk.pay.internal.di.DependencyContainer.instance
          ?: throw RuStorePaymentException.RuStorePayClientNotCreated(
            "To get an instance of the RuStorePayClient, you must first initialize it")
        // Uses the user client rather than the purchasing client, while still going through the
        // same session manager type.
        val userInteractor = (container.client.value as ru.rustore.sdk.pay.PayClientParts).userClient.authStatusHolder
        val userRepository = userInteractor.userAuthorizationStatusRepository
        val sessionSource = userRepository.sessionManager
        // The session is mapped through a bound reference to AuthorizationStatusMapper.mapToModel,
        // and then device scoring is attached.
        val result: R0 = _COROUTINE.a.b(_COROUTINE.a.c(
          ru.rustore.sdk.imaging.internal.m.u(
            sessionSource.getSession(ru.rustore.sdk.pay.internal.network.session.SessionCall(sessionSource, 0)),
            ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.PayFunctionReference(
              1, userRepository.mapper, ru.rustore.sdk.pay.internal.user.data.AuthorizationStatusMapper::class.java, "mapToModel",
              "mapToModel(Lru/rustore/sdk/pay/internal/network/session/Session;)Lru/rustore/sdk/pay/model/UserAuthorizationStatus;",
              0, 14)),
          userInteractor.deviceScoringRepository))
        // Two separate AuthorizationStatusReplyListener instances wrap the same callback, one for
        // each call on the result.
        result.a(ru.rustore.flutter_rustore_pay.AuthorizationStatusReplyListener(callback), null)
        result.a(null, ru.rustore.flutter_rustore_pay.AuthorizationStatusReplyListener(callback))
      }
    }
  }

  /**
   * Mode 16 returns a DynamicCardHeightCalculator and every other mode a MaxCardHeightCalculator;
   * each call creates a new instance bound to the given group and callbacks.
   */
  override fun getCardHeightCalculator(group: ViewGroup, measureTabHeight: HeightCalculatorFactory.MeasureTabHeightFn, getTabCount: HeightCalculatorFactory.GetTabCountFn): ViewPagerFixedSizeLayout.HeightCalculator {
    return when(mode) {
      16 -> DynamicCardHeightCalculator(group, measureTabHeight, getTabCount)
      else -> MaxCardHeightCalculator(group, measureTabHeight, getTabCount)
    }
  }

  /**
   * The preloader result is passed on unchanged.
   */
  override fun finish(result: Boolean) {
    return DivPreloader.a(result)
  }

  override fun a(): Any? {
    return p2.e()
  }

  /**
   * The argument must be an open SQLiteDatabase. The join with events keeps only transport
   * contexts that have at least one stored event, and distinct removes the duplicate rows that
   * several events of one context would produce.
   */
  override fun apply(value: Any?): Any {
    val cursor: Cursor = (value as SQLiteDatabase).rawQuery(
      "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
      arrayOf<String>())
    // The finally block closes the cursor even when reading or decoding a row throws.
    try {
      val arrayList = ArrayList<Any>()
      // moveToNext returns false at once on an empty result, giving an empty list.
      while (cursor.moveToNext()) {
        val builder = com.google.android.datatransport.runtime.i.a()
        builder.X(cursor.getString(1))
        // The stored integer priority is converted through the util helper before it is set on the
        // builder.
        builder.e_3 = com.google.android.datatransport.runtime.util.a.b(cursor.getInt(2))
        val extras = cursor.getString(3)
        // Null extras stay null instead of reaching Base64.decode; a non-null value is decoded
        // with flag 0, Base64.DEFAULT.
        builder.d_2 = if (extras == null) null else Base64.decode(extras, 0)
        arrayList.add(builder.s())
      }
      return arrayList
    } finally {
      cursor.close()
    }
  }

  /**
   * Billing updates are forwarded with the result and the possibly null purchase list, unchanged.
   */
  override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
    return m0.e(result, purchases)
  }

  /**
   * Modes 23, 24, 25 and 27 delegate to the JSON parser helpers; any other mode, 26 included,
   * requires a Long and accepts it only when non-negative, so 0 passes and -1 fails. A non-Long
   * value throws ClassCastException.
   */
  override fun isValid(value: Any?): Boolean {
    return when (this.mode) {
      23 -> return JsonFieldParser.a(value as String)
      24 -> return JsonParsers.d(value)
      25 -> return JsonParsers.a(value as String)
      27 -> return JsonTopologicalSorting.a(value as String)
      else -> (value as Long) >= 0
    }
  }
  /**
   * Does not depend on mode; every instance validates lists the same way.
   */
  override fun isValid(list: MutableList<Any>): Boolean {
    return JsonParsers.c(list)
  }

  /**
   * Mode 20 uses one companion check and every other mode the other.
   */
  override fun report(message: String): Boolean {
    return when (this.mode) {
      20 -> HistogramFilter.Companion.a(message)
      else -> HistogramFilter.Companion.b(message)
    }
  }

}
