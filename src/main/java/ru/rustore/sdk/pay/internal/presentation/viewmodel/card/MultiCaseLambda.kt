/*
 * Runs one of fourteen single-argument behaviours, picked by the integer kind, with target cast to
 * the object each behaviour acts on and arg cast to the value it expects. Kinds 0 to 5 react to
 * screen events: a card payment error, popping the coupon back stack, a pay-sheet cancel analytics
 * event, publishing a failed purchase result, hiding a bottom sheet, and moving from web
 * authentication to purchase creation. Kinds 6 to 12 turn network results and DTOs into models,
 * and kind 7 also fills the product cache. Any other kind starts a review service connection that
 * reports to a reactive emitter. A target or arg of the wrong type fails with ClassCastException
 * at its first cast.
 */
package ru.rustore.sdk.pay.internal.presentation.viewmodel.card

import android.content.Context
import androidx.fragment.app.FragmentManager
import org.json.JSONArray
import org.json.JSONObject
import ru.rustore.sdk.pay.model.AmountLabel
import ru.rustore.sdk.pay.model.Currency
import ru.rustore.sdk.pay.model.Description
import ru.rustore.sdk.pay.model.GracePeriod
import ru.rustore.sdk.pay.model.HoldPeriod
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.MainPeriod
import ru.rustore.sdk.pay.model.Price
import ru.rustore.sdk.pay.model.Product
import ru.rustore.sdk.pay.model.ProductId
import ru.rustore.sdk.pay.model.PromoPeriod
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseStatus
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.pay.model.SubscriptionInfo
import ru.rustore.sdk.pay.model.Title
import ru.rustore.sdk.pay.model.TrialPeriod
import ru.rustore.sdk.pay.model.Url
import ru.cydatia.sdk.Cybertonica
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsProductType
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsProductTypeMapper
import ru.rustore.sdk.pay.internal.presentation.analytics.PaymentAnalyticsDependencies
import ru.rustore.sdk.pay.internal.presentation.navigation.PurchaseCreationCallback
import ru.rustore.sdk.pay.internal.presentation.navigation.router.PurchaseRouter
import ru.rustore.sdk.pay.internal.presentation.navigation.router.CouponRouter
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.PurchaseCreationFragment
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PaySheetViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod.PaymentMethodsViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.webauth.WebAuthViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.receipt.success.ReceiptSuccessViewModel
import ru.rustore.sdk.pay.internal.product.data.ProductDto
import ru.rustore.sdk.pay.internal.product.data.ProductRepositoryImpl
import ru.rustore.sdk.pay.internal.product.data.ProductTypeMapper
import ru.rustore.sdk.pay.internal.product.data.SubscriptionInfoDto
import ru.rustore.sdk.pay.internal.product.data.SubscriptionPeriodDto
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseUseCase
import ru.rustore.sdk.pay.internal.purchase.application.data.ApplicationPurchaseRepository
import ru.rustore.sdk.pay.internal.purchase.data.PurchaseInteractor
import ru.rustore.sdk.pay.internal.purchase.data.PurchaseDto
import ru.rustore.sdk.pay.internal.purchase.data.PurchaseStatusDto
import ru.rustore.sdk.pay.internal.purchase.data.PurchaseStatusMapper
import ru.rustore.sdk.pay.internal.purchase.domain.PurchaseStatusHandler
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductPurchaseParser
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductPurchaseStatusMapper
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchaseInteractor
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase
import ru.rustore.sdk.pay.internal.purchase.result.domain.ProductPurchaseFailedResult
import ru.rustore.sdk.pay.internal.logging.Logger
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.metrics.MetricsDto
import ru.rustore.sdk.reactive.single.SingleEmitter
import ru.rustore.sdk.review.ReviewRepository
import ru.rustore.sdk.review.ReviewServiceConnection
import ru.rustore.sdk.review.ReviewUtils
import ru.rustore.sdk.install.identifier.internal.data.EmitterCallback

/**
 * Single-argument callback whose behaviour is selected by [kind]; [target] is the object it acts on.
 */
class MultiCaseLambda(
    val kind: Int,
    val target: Any,
) : kotlin.jvm.internal.Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * The side-effect kinds return Unit, while kinds 6 to 12 return the built value. The declared
     * type is Any?, so each caller casts the result back to the type it expects for its kind.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            // Ignores arg and always passes the same fixed message to onPaymentError. The cause is
            // not passed on from this kind.
            0 -> {
                (target as CardViewModel).onPaymentError("Error occurred during payment by card")
                return Unit
            }
            1 -> {
                // The fragment manager is found through the lazily held purchase router's
                // navigator. Kind 1 also ignores arg.
                val fragmentManager: FragmentManager? =
                    ((target as CouponViewModel).dependencies.purchaseRouter.value as PurchaseRouter)
                        .navigator
                        .findFragmentManager()
                // When no fragment manager is found, nothing is popped and the call still returns
                // Unit. A missing manager is not treated as an error.
                if (fragmentManager != null) {
                    fragmentManager.popBackStack()
                }
                return Unit
            }
            2 -> {
                // arg may be null. A null purchase still sends the cancel event, just without the
                // product type, invoice and purchase keys.
                val purchase = arg as ProductPurchase?
                val analytics = (target as PaySheetViewModel)
                    .dependencies
                    .paySheetAnalytics
                    .value as PaymentAnalyticsDependencies
                val productType = purchase?.productType
                val analyticsProductType: AnalyticsProductType? = if (productType != null) {
                    AnalyticsProductTypeMapper.map(productType)
                } else {
                    null
                }
                val invoiceId: InvoiceId? = purchase?.invoiceId
                val purchaseId: PurchaseId? = purchase?.purchaseId
                // Starts from the general parameters, then adds each purchase field only when both
                // the wrapper and its value are non-null. For example, a purchase with an invoice
                // id whose value is set but a purchase id whose value is null yields the general
                // keys plus rustore_payment and invoiceId. A key put later replaces a general key
                // with the same name.
                val params = buildMap<String, String> {
                    putAll(analytics.generalParametersFactory.create())
                    if (analyticsProductType != null) {
                        put("rustore_payment", analyticsProductType.key)
                    }
                    if (invoiceId != null) {
                        val invoiceValue = invoiceId.value
                        if (invoiceValue != null) {
                            put("invoiceId", invoiceValue)
                        }
                    }
                    if (purchaseId != null) {
                        val purchaseValue = purchaseId.value
                        if (purchaseValue != null) {
                            put("purchaseId", purchaseValue)
                        }
                    }
                }
                analytics.sender.send("paySheetCancel", params)
                return Unit
            }
            3 -> {
                // arg must be a non-null Throwable. It is reported to the tracer first, and
                // whatever else happens it then ends up in a failed result published on the coupon
                // router's result channel.
                val throwable = arg as Throwable
                val paymentMethods = target as PaymentMethodsViewModel
                val logger = paymentMethods.dependencies.logger.value as Logger
                ru.ok.tracer.lite.crash.report.a.a(logger.tracer, throwable)
                val dependencies = paymentMethods.dependencies
                val activePurchase =
                    (dependencies.activePurchaseUseCase.value as ActivePurchaseUseCase).repository.storage.activePurchase
                val router = dependencies.router
                // Only the existence of an active purchase is checked. The stored product purchase
                // can itself still be null, and in that case every field of the result except the
                // throwable becomes null.
                if (activePurchase != null) {
                    val productPurchase =
                        (dependencies.productPurchaseInteractor.value as ProductPurchaseInteractor).repository.storage.productPurchase
                    val productPurchaseFailedResult = ProductPurchaseFailedResult(
                        productPurchase?.orderId,
                        productPurchase?.purchaseId,
                        productPurchase?.productId,
                        productPurchase?.invoiceId,
                        productPurchase?.details?.quantity,
                        productPurchase?.purchaseType,
                        productPurchase?.isConsumed,
                        productPurchase?.productType,
                        throwable,
                    )
                    val couponRouter =
                        router.value as CouponRouter
                    couponRouter.resultChannel.publish(productPurchaseFailedResult)
                } else {
                    // With no active purchase, the missing purchase is reported to the tracer as
                    // its own exception. A result carrying only the original throwable is still
                    // published, so a listener on the channel gets a failure in both branches.
                    val errorLogger = dependencies.logger.value as Logger
                    val invalidPurchase = RuStorePaymentException.RuStorePayInvalidActivePurchase(
                        "No active purchase found on payment methods screen",
                    )
                    ru.ok.tracer.lite.crash.report.a.a(errorLogger.tracer, invalidPurchase)
                    val productPurchaseFailedResult = ProductPurchaseFailedResult(
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        throwable,
                    )
                    val couponRouter =
                        router.value as CouponRouter
                    couponRouter.resultChannel.publish(productPurchaseFailedResult)
                }
                return Unit
            }
            // Hides the error router's bottom sheet. The safe call makes this a no-op when no
            // bottom sheet is currently set.
            4 -> {
                (target as ReceiptSuccessViewModel)
                    .errorRouter
                    .navigator
                    .bottomSheet
                    ?.hide()
                return Unit
            }
            5 -> {
                val handler = target as WebAuthViewModel
                // The event id is set before the success event is sent and before navigation
                // starts.
                Cybertonica.getInstance().setEventId("", "")
                val analytics = handler.analytics
                // Sends payAuthSuccess with the parameters that the view model's analytics object
                // builds at this moment.
                analytics.sender.send("payAuthSuccess", analytics.params())
                val controller = handler.navigation
                // The same new fragment instance is given both as the navigation destination and
                // to its PurchaseCreationCallback.
                val fragment = PurchaseCreationFragment()
                controller.navigate(
                    fragment,
                    PurchaseCreationCallback(fragment, 0),
                )
                return Unit
            }
            6 -> {
                val response = arg as NetworkRequestResult
                val responseBody = response.responseBody
                // Expects a JSON object whose body array holds one object per product, and keeps
                // the array order in the result. A body that is not JSON, or a missing required
                // key such as productId, type, amountLabel, currency, imageUrl or title, throws a
                // JSONException out of invoke.
                return buildList {
                    val jsonArray =
                        JSONObject(responseBody).getJSONArray("body")
                    val length: Int = jsonArray.length()
                    for (index in 0 until length) {
                        val productObject: JSONObject = jsonArray.getJSONObject(index)
                        val productId: String = productObject.getString("productId")
                        val type: String = productObject.getString("type")
                        val amountLabel: String = productObject.getString("amountLabel")
                        // price is optional. An absent key gives null, while a key that is present
                        // but null or not numeric makes getInt throw.
                        var price: Int? = null
                        if (productObject.has("price")) {
                            price = Integer.valueOf(productObject.getInt("price"))
                        }
                        val currency: String = productObject.getString("currency")
                        val imageUrl: String = productObject.getString("imageUrl")
                        // promoImageUrl and description are read through
                        // ReviewUtils.getStringOrNull, so a missing key leaves them optional
                        // instead of throwing like getString.
                        val promoImageUrl: String? = ReviewUtils.getStringOrNull(productObject, "promoImageUrl")
                        val title: String = productObject.getString("title")
                        val description: String? = ReviewUtils.getStringOrNull(productObject, "description")
                        var subscriptionObject: JSONObject? = null
                        // Unlike price, subscriptionInfo is skipped both when the key is absent
                        // and when it is explicitly JSON null.
                        if (productObject.has("subscriptionInfo") && !productObject.isNull("subscriptionInfo")) {
                            subscriptionObject = productObject.getJSONObject("subscriptionInfo")
                        }
                        var subscriptionInfo: SubscriptionInfoDto? = null
                        if (subscriptionObject != null) {
                            // A present subscriptionInfo must hold a periods array. An empty array
                            // still yields a SubscriptionInfoDto with an empty period list, not
                            // null.
                            val periodsArray: JSONArray =
                                subscriptionObject.getJSONArray("periods")
                            val periods = ArrayList<SubscriptionPeriodDto>()
                            val periodsLength: Int = periodsArray.length()
                            for (periodIndex in 0 until periodsLength) {
                                val periodObject: JSONObject =
                                    periodsArray.getJSONObject(periodIndex)
                                val periodType: String = periodObject.getString("period")
                                val duration: String = periodObject.getString("duration")
                                // Each period's currency and price stay optional at this stage.
                                // Kind 7 decides which period types require them.
                                val periodCurrency: String? = ReviewUtils.getStringOrNull(periodObject, "currency")
                                var periodPrice: Int? = null
                                if (periodObject.has("price")) {
                                    periodPrice = Integer.valueOf(periodObject.getInt("price"))
                                }
                                periods.add(
                                    SubscriptionPeriodDto(
                                        periodType,
                                        duration,
                                        periodCurrency,
                                        periodPrice,
                                    ),
                                )
                            }
                            subscriptionInfo = SubscriptionInfoDto(periods)
                        }
                        add(
                            ProductDto(
                                productId,
                                type,
                                amountLabel,
                                price,
                                currency,
                                imageUrl,
                                promoImageUrl,
                                title,
                                description,
                                subscriptionInfo,
                            ),
                        )
                    }
                }
            }
            7 -> {
                // Maps each DTO to a Product in input order. Every mapped product is then stored
                // in the repository cache under its productId, so when ids repeat the later
                // product replaces the earlier one.
                val products = arg as List<ProductDto>
                return products.map { dto ->
                    val subscriptionInfoDto = dto.subscriptionInfo
                    // subscriptionInfo stays null when the DTO had none, and an empty period list
                    // maps to a SubscriptionInfo with no periods.
                    val subscriptionInfo = if (subscriptionInfoDto != null) {
                        SubscriptionInfo(
                            subscriptionInfoDto.periods.map { period ->
                                val price = period.price
                                val currency = period.currency
                                // HOLD and GRACE keep only the duration. PROMO, START and STANDARD
                                // also need currency and price, and any other type throws
                                // IllegalArgumentException.
                                val duration = period.duration
                                // Server period names differ from the model's period classes
                                when (period.type) {
                                    "HOLD" -> HoldPeriod(duration)
                                    "GRACE" -> GracePeriod(duration)
                                    "PROMO" -> {
                                        // requireNotNull throws IllegalArgumentException, so one
                                        // priced period lacking currency or price aborts the whole
                                        // list. Nothing is written to the cache in that case,
                                        // because onEach runs only after map finishes.
                                        requireNotNull(currency) { "Currency is required for TRIAL period" }
                                        requireNotNull(price) { "Price is required for TRIAL period" }
                                        TrialPeriod(duration, currency, price)
                                    }
                                    "START" -> {
                                        requireNotNull(currency) { "Currency is required for PROMO period" }
                                        requireNotNull(price) { "Price is required for PROMO period" }
                                        PromoPeriod(duration, currency, price)
                                    }
                                    "STANDARD" -> {
                                        requireNotNull(currency) { "Currency is required for MAIN period" }
                                        requireNotNull(price) { "Price is required for MAIN period" }
                                        MainPeriod(duration, currency, price)
                                    }
                                    else -> throw IllegalArgumentException("Unknown period type: " + period.type)
                                }
                            },
                        )
                    } else {
                        null
                    }
                    val promoImageUrl = dto.promoImageUrl
                    val description = dto.description
                    Product(
                        ProductId(dto.productId),
                        ProductTypeMapper.map(dto.type),
                        AmountLabel(dto.amountLabel),
                        dto.price?.let { Price(it.toInt()) },
                        Currency(dto.currency),
                        Url(dto.imageUrl),
                        if (promoImageUrl != null) Url(promoImageUrl) else null,
                        Title(dto.title),
                        if (description != null) Description(description) else null,
                        subscriptionInfo,
                    )
                }.onEach { (target as ProductRepositoryImpl).productCache.products[it.productId] = it }
            }
            8 -> {
                // arg is expected to be a list of PurchaseDto.
                val purchases = arg as List<PurchaseDto>
                val purchaseMapper = (target as PurchaseInteractor).purchaseRepository
                // Maps each DTO through the repository's mapToModel and keeps the order, so an
                // empty input gives an empty list.
                return purchases.map { purchaseMapper.mapToModel(it) }
            }
            9 -> {
                // The product type picks the status mapper. CONSUMABLE and NON_CONSUMABLE share
                // one mapper, while APPLICATION and SUBSCRIPTION each use their own.
                val statusDto = arg as PurchaseStatusDto
                val productType = statusDto.productType
                val status = statusDto.status
                val statusMapper = target as PurchaseStatusMapper
                return when (productType) {
                    "CONSUMABLE", "NON_CONSUMABLE" -> ProductPurchaseStatusMapper.map(
                        status,
                    )
                    "APPLICATION" -> ApplicationPurchaseRepository.mapStatus(status)
                    "SUBSCRIPTION" -> statusMapper.subscriptionStatusMapper.map(status)
                    else -> {
                        // An unknown product type is reported to the tracer before it is thrown.
                        // It is therefore recorded even if the caller catches the exception.
                        val exception = IllegalStateException("Unknown product type: $productType")
                        ru.ok.tracer.lite.crash.report.a.a(
                            statusMapper.logger.tracer,
                            exception,
                        )
                        throw exception
                    }
                }
            }
            10 -> {
                // The result is whatever the status handler returns for the given status. arg must
                // be a PurchaseStatus.
                return (target as PurchaseStatusHandler).handle(arg as PurchaseStatus)
            }
            11 -> {
                val response = arg as NetworkRequestResult
                // Only the raw response body is passed to the parser. Other fields of the network
                // result are not used here.
                return ProductPurchaseParser.parse(response.responseBody)
            }
            12 -> {
                val dto = arg as MetricsDto
                // Converts the metrics DTO with the review repository's mapper.
                return (target as ReviewRepository).mapper.map(dto)
            }
            else -> {
                // Builds a review service connection from the handler's context and application
                // id, with callbacks that wrap the emitter. It then passes the connection to h.h
                // together with a third emitter callback.
                val emitter = arg as SingleEmitter<Any?>
                val handler = target as io.flutter.embedding.engine.systemchannels.h
                try {
                    val context = handler.c as Context
                    val applicationId = handler.d as String
                    // Each EmitterCallback wraps the same emitter with a different number. 7 and 8
                    // go to the connection as its result and error callbacks, and 6 goes to the
                    // call below.
                    val resultCallback = EmitterCallback(emitter, 7)
                    val errorCallback = EmitterCallback(emitter, 8)
                    val connection = ReviewServiceConnection(
                        context,
                        applicationId,
                        resultCallback,
                        errorCallback,
                    )
                    io.flutter.embedding.engine.systemchannels.h.h(
                        handler,
                        handler.c as Context,
                        EmitterCallback(emitter, 6),
                        connection,
                    )
                } catch (error: Throwable) {
                    // Any throwable raised while casting, building or starting the connection goes
                    // to the emitter as an error instead of escaping invoke.
                    emitter.onError(error)
                }
                return Unit
            }
        }
    }
}

/** kotlinx.coroutines.j0 26's name of this class. */
typealias CardViewModelCallback = MultiCaseLambda
