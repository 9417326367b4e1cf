/*
 * Runs one of many single-argument operations of the payment flow through a single Function1
 * class, choosing the operation by an integer case index. The operations include building
 * requests, fetching payment DTOs, reading an authorized session from JSON, storing sessions,
 * turning payment DTOs into payment objects for each method, mapping payment extras with a coupon
 * selection, and handling UI events in several view models. The SBP bank branch and the web-auth
 * branch build more instances of this class with other indices and pass them into a reactive
 * chain, so one call leads on to cases 13, 9, 17 or 5 later. Each instance holds only its receiver
 * and index, and the receiver must have the type the chosen case casts it to, or invoke throws
 * ClassCastException.
 */
package kotlinx.coroutines

import kotlin.jvm.internal.FunctionReferenceImpl
import org.json.JSONObject
import ru.rustore.sdk.pay.internal.bank.domain.Bank
import ru.rustore.sdk.pay.internal.coupon.domain.model.CouponId
import ru.rustore.sdk.pay.internal.coupon.domain.model.CouponSelection
import ru.rustore.sdk.pay.internal.coupon.domain.model.NoCoupons
import ru.rustore.sdk.pay.internal.coupon.domain.model.NotSelectedCoupons
import ru.rustore.sdk.pay.internal.coupon.domain.model.SelectedSingleCoupon
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.pay.internal.network.connection.Request
import ru.rustore.sdk.pay.internal.network.connection.RequestFactory
import ru.rustore.sdk.pay.internal.network.session.AnonymousSession
import ru.rustore.sdk.pay.internal.network.session.AuthorizedSession
import ru.rustore.sdk.pay.internal.network.session.Session
import ru.rustore.sdk.pay.internal.network.session.SessionManager
import ru.rustore.sdk.pay.internal.network.session.WebSession
import ru.rustore.sdk.pay.internal.network.session.authorized.LoggerHolder
import ru.rustore.sdk.pay.internal.payment.data.PaymentDto
import ru.rustore.sdk.pay.internal.payment.data.PaymentLocalSource
import ru.rustore.sdk.pay.internal.payment.data.PaymentRemoteSource
import ru.rustore.sdk.pay.internal.payment.data.PaymentRepository
import ru.rustore.sdk.pay.internal.payment.domain.PaymentWithNewCard
import ru.rustore.sdk.pay.internal.payment.domain.PaymentWithSavedCard
import ru.rustore.sdk.pay.internal.payment.domain.PaymentWithSberPay
import ru.rustore.sdk.pay.internal.payment.domain.PaymentWithSbp
import ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasDto
import ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasMapper
import ru.rustore.sdk.pay.internal.payment.extras.domain.PaymentExtras
import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.TransientPaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.sbp.domain.SbpPaymentResultMapper
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsProductTypeMapper
import ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.MethodWithSelection
import ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod.PaymentMethodListExtra
import ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.BankLoadingState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.BankViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.BankViewModelCallback
import ru.rustore.sdk.pay.internal.presentation.viewmodel.card.CardFormViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.card.CardPaymentHandler
import ru.rustore.sdk.pay.internal.presentation.viewmodel.card.CardViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.card.CardViewModelCallback
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponStateContent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponStateLoading
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.externalpayment.ExternalPaymentContent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.externalpayment.ExternalPaymentViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod.PaymentMethodViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod.PaymentMethodsState
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.PurchaseCreationViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.creation.ViewModelFunctionReference
import ru.rustore.sdk.pay.internal.presentation.viewmodel.webauth.WebAuthViewModel
import ru.rustore.sdk.pay.internal.purchase.active.domain.SbpActivePurchase
import ru.rustore.sdk.pay.internal.purchase.domain.PurchaseCompleted
import ru.rustore.sdk.pay.internal.purchase.domain.PurchaseRejected
import ru.rustore.sdk.pay.internal.purchase.domain.PurchaseStatus
import ru.rustore.sdk.pay.internal.purchase.result.domain.ProductPurchasedResult
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.Price
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.pay.model.Url

/**
 * Several bound function references merged into one class; [caseIndex] selects which one [invoke] runs.
 */
class j0 : FunctionReferenceImpl, Function1<Any?, Any?> {
    /**
     * Fixed at construction and read on every invoke; a value from 0 to 28 picks a branch, and any
     * other value falls to the final else branch.
     */
    @JvmField
    val caseIndex: Int

    /**
     * The name and signature strings go only to FunctionReferenceImpl, and caseIndex is not passed to
     * it. Dispatch depends on kind alone, so a wrong descriptor string does not change what runs.
     */
    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        kind: Int,
    ) : super(arity, receiver, owner, name, signature, flags) {
        caseIndex = kind
    }

    /**
     * Shortcut for the session deserializer: it fixes arity 1 and the LoggerHolder descriptor, and
     * always selects case 4.
     */
    constructor(receiver: Any?) : super(
        1,
        receiver,
        LoggerHolder::class.java,
        "deserialize",
        "deserialize(Ljava/lang/String;)Lru/rustore/sdk/pay/internal/network/session/Session\$Authorized;",
        0,
    ) {
        caseIndex = 4
    }

    /**
     * Each branch casts both the bound receiver and the argument p to the types it expects, so the
     * caller must pair the index with a matching receiver and argument. Branches that only cause
     * side effects return Unit so that every case fits the Any? result.
     */
    override fun invoke(p: Any?): Any? = when (caseIndex) {
        0 -> {
            (receiver as FailureReceiver).receiveFailure(p as Throwable)
            Unit
        }
        // Cases 1, 2, 3, 10 to 13 and 18 behave the same way: the Request is passed straight to
        // the receiver's createRequest, and its result is returned unchanged.
        1 -> (receiver as RequestFactory).createRequest(p as Request)
        2 -> (receiver as RequestFactory).createRequest(p as Request)
        3 -> (receiver as RequestFactory).createRequest(p as Request)
        // Turns a JSON string into an AuthorizedSession. For example,
        // {"paymentBaseUrl":"u","token":"t"} gives AuthorizedSession("u", "t", false), because
        // sandboxEnabled defaults to false when the key is absent.
        4 -> {
            val json = p as String
            val logger = (receiver as LoggerHolder).logger
            // A missing paymentBaseUrl or token key, text that is not JSON, or a sandboxEnabled
            // value that org.json cannot read as a boolean all throw inside this block and end up
            // in getOrElse.
            runCatching {
                val jsonData = JSONObject(json)
                val paymentBaseUrl = jsonData.getString("paymentBaseUrl")
                val token = jsonData.getString("token")
                val sandboxEnabled = if (jsonData.has("sandboxEnabled")) {
                    jsonData.getBoolean("sandboxEnabled")
                } else {
                    false
                }
                AuthorizedSession(paymentBaseUrl, token, sandboxEnabled)
            }.getOrElse { exception ->
                val message = "Error deserialization of authorized session. Message: ${exception.message}"
                // Only the original exception's message text goes into the new exception; it is
                // handed to the logger's tracer and then thrown, so a failed parse never returns a
                // value.
                val error = RuStorePaymentException.RuStorePaymentCommonException(message)
                ru.ok.tracer.lite.crash.report.a.a(logger.tracer, error)
                throw error
            }
        }
        // Stores a session by its concrete type. WebSession and AnonymousSession are written to
        // their own holder first and then to the general sessionHolder, AuthorizedSession goes
        // only to sessionHolder, and any other Session subtype is ignored.
        5 -> {
            val session = p as Session
            with(receiver as SessionManager) {
                if (session is WebSession) {
                    webSessionHolder.session.set(session)
                    sessionHolder.session.set(session)
                } else if (session is AnonymousSession) {
                    anonymousSessionHolder.session.set(session)
                    sessionHolder.session.set(session)
                } else if (session is AuthorizedSession) {
                    sessionHolder.session.set(session)
                }
            }
            Unit
        }
        // Cases 6 to 9 pass the network result to the receiver's getPaymentDto and return the DTO
        // it produces.
        6 -> (receiver as PaymentRemoteSource).getPaymentDto(p as NetworkRequestResult)
        7 -> (receiver as PaymentRemoteSource).getPaymentDto(p as NetworkRequestResult)
        8 -> (receiver as PaymentRemoteSource).getPaymentDto(p as NetworkRequestResult)
        9 -> (receiver as PaymentRemoteSource).getPaymentDto(p as NetworkRequestResult)
        10 -> (receiver as RequestFactory).createRequest(p as Request)
        11 -> (receiver as RequestFactory).createRequest(p as Request)
        12 -> (receiver as RequestFactory).createRequest(p as Request)
        13 -> (receiver as RequestFactory).createRequest(p as Request)
        // Builds a new-card payment from the DTO. Both a null URL and a blank URL are rejected
        // before Url is built, so PaymentWithNewCard always carries a URL.
        14 -> with(receiver as PaymentLocalSource) {
            val dto = p as PaymentDto
            val purchaseId = PurchaseId(dto.purchaseId)
            val invoiceId = InvoiceId(dto.invoiceId)
            val paymentUrl = dto.paymentUrl
            // The error is handed to the logger's tracer before it is thrown, so the caller sees
            // the exception and the tracer sees it too.
            if (paymentUrl.isNullOrBlank()) {
                val message = "The payment URL for new card is invalid"
                val error = RuStorePaymentException.RuStorePaymentCommonException(message)
                ru.ok.tracer.lite.crash.report.a.a(logger.tracer, error)
                throw error
            }
            val url = Url(paymentUrl)
            // The DTO's purchaseType string becomes a domain type through the receiver's mapper;
            // the same step is repeated in cases 15 to 17.
            val purchaseType = purchaseTypeMapper.map(dto.purchaseType)
            PaymentWithNewCard(url, purchaseId, invoiceId, purchaseType)
        }
        15 -> with(receiver as PaymentLocalSource) {
            val dto = p as PaymentDto
            val purchaseId = PurchaseId(dto.purchaseId)
            val invoiceId = InvoiceId(dto.invoiceId)
            val paymentUrl = dto.paymentUrl
            // A missing URL is allowed here, only a blank one is rejected
            if (paymentUrl != null && paymentUrl.isBlank()) {
                val message = "The payment URL for new saved is invalid"
                val error = RuStorePaymentException.RuStorePaymentCommonException(message)
                ru.ok.tracer.lite.crash.report.a.a(logger.tracer, error)
                throw error
            }
            // A null URL stays null, so PaymentWithSavedCard may be created without a payment URL,
            // unlike the other three payment kinds.
            val url = paymentUrl?.let(::Url)
            val purchaseType = purchaseTypeMapper.map(dto.purchaseType)
            PaymentWithSavedCard(url, purchaseId, invoiceId, purchaseType)
        }
        // Same checks as case 14, but the result is a PaymentWithSberPay.
        16 -> with(receiver as PaymentLocalSource) {
            val dto = p as PaymentDto
            val purchaseId = PurchaseId(dto.purchaseId)
            val invoiceId = InvoiceId(dto.invoiceId)
            val paymentUrl = dto.paymentUrl
            if (paymentUrl.isNullOrBlank()) {
                val message = "The payment URL for sber pay is invalid"
                val error = RuStorePaymentException.RuStorePaymentCommonException(message)
                ru.ok.tracer.lite.crash.report.a.a(logger.tracer, error)
                throw error
            }
            val url = Url(paymentUrl)
            val purchaseType = purchaseTypeMapper.map(dto.purchaseType)
            PaymentWithSberPay(url, purchaseId, invoiceId, purchaseType)
        }
        // Same checks as case 14, but the result is a PaymentWithSbp; the SBP bank flow in case 20
        // reaches this branch through index 17.
        17 -> with(receiver as PaymentLocalSource) {
            val dto = p as PaymentDto
            val purchaseId = PurchaseId(dto.purchaseId)
            val invoiceId = InvoiceId(dto.invoiceId)
            val paymentUrl = dto.paymentUrl
            if (paymentUrl.isNullOrBlank()) {
                val message = "The payment URL for sbp is invalid"
                val error = RuStorePaymentException.RuStorePaymentCommonException(message)
                ru.ok.tracer.lite.crash.report.a.a(logger.tracer, error)
                throw error
            }
            val url = Url(paymentUrl)
            val purchaseType = purchaseTypeMapper.map(dto.purchaseType)
            PaymentWithSbp(url, purchaseId, invoiceId, purchaseType)
        }
        18 -> (receiver as RequestFactory).createRequest(p as Request)
        // Maps payment extras: the payment methods, the coupon selection and an optional preferred
        // method.
        19 -> with(receiver as PaymentExtrasMapper) {
            val dto = p as PaymentExtrasDto
            val methods = dto.methods.map { paymentMethodMapper.map(it) }
            // An empty method list, whether the DTO has no methods or all of them map to nothing,
            // is reported through the tracer and thrown as IllegalStateException.
            if (methods.isEmpty()) {
                val error = IllegalStateException("Empty payment methods")
                ru.ok.tracer.lite.crash.report.a.a(logger.tracer, error)
                throw error
            } else {
                val coupons = dto.coupons.mapTo(ArrayList()) { couponMapper.map(it) }
                // Chooses the coupon selection. No coupons gives NoCoupons. Coupons [A, B] with a
                // selected coupon id B gives SelectedSingleCoupon for B. With a selected id C, or
                // with no selected coupon, the result is NotSelectedCoupons([A, B]).
                val selection: CouponSelection = if (coupons.isNotEmpty()) {
                    val selectedCoupon = dto.selectedCoupon
                    // If selectedCoupon is null, this compares ids against null and so matches
                    // only a coupon whose id is null; the null check below then still leads to
                    // NotSelectedCoupons.
                    val coupon = coupons.find { it.id == selectedCoupon?.couponId }
                    if (coupon != null && selectedCoupon != null) {
                        // The price and the discounted price come from selectedCoupon, not from
                        // the matched coupon, and are converted with toInt() before being wrapped
                        // in Price.
                        SelectedSingleCoupon(
                            Price(selectedCoupon.price.toInt()),
                            Price(selectedCoupon.priceWithDiscount.toInt()),
                            selectedCoupon.validTill,
                            coupon,
                            coupons,
                        )
                    } else {
                        NotSelectedCoupons(coupons)
                    }
                } else {
                    NoCoupons
                }
                // The preferred method is mapped only when present; if absent it stays null in
                // PaymentExtras.
                val preferredMethod = dto.preferredMethod?.let { paymentMethodMapper.map(it) }
                PaymentExtras(methods, selection, preferredMethod)
            }
        }
        // Starts an SBP payment for the chosen bank. The loading state is set first, the active
        // purchase is marked as SBP, and then the request chain is assembled and subscribed.
        20 -> {
            val bank = p as Bank
            val viewModel = receiver as BankViewModel
            viewModel.stateHolder.d(BankLoadingState)
            val interactor = viewModel.sbpPaymentInteractor
            val purchaseId = viewModel.purchaseId
            interactor.activePurchaseRepository.activePurchase = SbpActivePurchase
            val url = interactor.urlProvider.getUrl()
            val paymentDataSource = interactor.paymentDataSource
            val paymentRepository = paymentDataSource.paymentRepository
            val requestBuilder = paymentRepository.requestBuilder
            // The request is built with the fixed payment instrument "SBP" and the view model's
            // purchaseId.
            val request = requestBuilder.buildRequest(url, paymentInstrument = "SBP", purchaseId = purchaseId)
            // A second instance of this class with index 13, bound to the request builder's
            // factory, so the chain later calls createRequest through case 13.
            val createRequest = j0(
                1,
                requestBuilder.requestFactory,
                RequestFactory::class.java,
                "createRequest",
                "createRequest(Lru/rustore/sdk/pay/internal/network/connection/RequestType;)Lru/rustore/sdk/reactive/single/Single;",
                0,
                13,
            )
            // Index 9 sends each network result through the getPaymentDto branch of this same
            // class, using paymentRepository as the receiver.
            val paymentDto = ru.rustore.sdk.imaging.internal.m.u(
                ru.rustore.sdk.reactive.single.SingleOperator(request, createRequest, 0),
                j0(
                    1,
                    paymentRepository,
                    PaymentRepository::class.java,
                    "getPaymentDto",
                    "getPaymentDto(Lru/rustore/sdk/pay/internal/network/NetworkRequestResult;)Lru/rustore/sdk/pay/internal/payment/data/PaymentDto;",
                    0,
                    9,
                ),
            )
            // Index 17 sends the DTO through the PaymentWithSbp branch, and the result is then
            // combined with SbpPaymentResultMapper for this purchase and interactor.
            val payment = ru.rustore.sdk.imaging.internal.m.u(
                ru.rustore.sdk.imaging.internal.m.u(
                    paymentDto,
                    j0(
                        1,
                        paymentDataSource.paymentRemoteSource,
                        PaymentRemoteSource::class.java,
                        "mapToPaymentWithSbp",
                        "mapToPaymentWithSbp(Lru/rustore/sdk/pay/internal/payment/data/PaymentDto;)Lru/rustore/sdk/pay/internal/payment/domain/Payment\$Sbp;",
                        0,
                        17,
                    ),
                ),
                SbpPaymentResultMapper(purchaseId, interactor),
            )
            // The subscription gets the main scheduler, a BankViewModelCallback with code 2, and a
            // second callback that keeps the selected bank.
            val disposable = ru.rustore.sdk.review.a.K(
                ru.rustore.sdk.install.identifier.internal.di.a.x(payment, ru.rustore.sdk.reactive.core.Schedulers.main()),
                BankViewModelCallback(viewModel, 2),
                androidx.datastore.core.h0(viewModel, 24, bank),
            )
            // The subscription is kept in the view model's disposables rather than dropped, so it
            // stays reachable through the view model.
            viewModel.disposables.add(disposable)
            Unit
        }
        // Each call builds a fresh CardPaymentHandler from the view model's card payment
        // dependencies and passes it the string argument; cases 21 and 22 differ only in the view
        // model type.
        21 -> {
            val value = p as String
            val viewModel = receiver as CardViewModel
            val dependencies = viewModel.component.cardPaymentDependencies.value
            CardPaymentHandler(
                dependencies.cardPaymentRepository,
                dependencies.cardRepository,
                dependencies.activePurchaseUseCase,
                dependencies.applicationPurchaseUseCase,
                dependencies.productPurchaseInteractor,
                dependencies.purchaseInteractor,
                dependencies.router,
                dependencies.paymentAnalytics,
                dependencies.analyticsParamsProvider,
                dependencies.logger,
            ).handle(value)
            Unit
        }
        22 -> {
            val value = p as String
            val viewModel = receiver as CardFormViewModel
            val dependencies = viewModel.component.cardPaymentDependencies.value
            CardPaymentHandler(
                dependencies.cardPaymentRepository,
                dependencies.cardRepository,
                dependencies.activePurchaseUseCase,
                dependencies.applicationPurchaseUseCase,
                dependencies.productPurchaseInteractor,
                dependencies.purchaseInteractor,
                dependencies.router,
                dependencies.paymentAnalytics,
                dependencies.analyticsParamsProvider,
                dependencies.logger,
            ).handle(value)
            Unit
        }
        // Handles a coupon tap. Nothing happens unless the state is CouponStateContent and
        // analyticsParams is present.
        23 -> {
            val couponId = (p as CouponId).value
            val viewModel = receiver as CouponViewModel
            val analyticsParams = viewModel.analyticsParams
            val state = viewModel.stateHolder.d
            if (state is CouponStateContent && analyticsParams != null) {
                val selectedCoupon = state.coupons.find { it.isSelected }
                // Selecting the coupon that is already selected does nothing
                if (selectedCoupon?.id?.value != couponId) {
                    // The order matters: the selection is tracked with the coupon id, payment mode
                    // and invoice id, then the loading state is set, and then applyCoupon runs
                    // with the payment details and coupons taken from the state read before
                    // loading was set.
                    val analytics = viewModel.component.couponAnalytics.value
                    val params = buildMap {
                        putAll(analytics.commonParams.provide())
                        put("id_coupon", couponId)
                        put("rustore_payment", analyticsParams.paymentMode.analyticsName)
                        put("invoiceId", analyticsParams.invoiceId.value)
                    }
                    analytics.tracker.track("paySheetCouponSheet.select", params)
                    viewModel.stateHolder.d(CouponStateLoading)
                    viewModel.applyCoupon(couponId, state.paymentDetails, state.coupons)
                }
            }
            Unit
        }
        // Handles a payment method tap; if the current state is not PaymentMethodsState, the tap
        // is ignored.
        24 -> {
            val method = p as PaymentMethod
            val viewModel = receiver as PaymentMethodViewModel
            val state = viewModel.stateHolder.d as? PaymentMethodsState
            if (state != null) {
                // Only the tapped method ends up marked. For example, [Card(selected), SBP, Extra]
                // with SBP tapped becomes [Card(false), SBP(true), Extra], and list extras pass
                // through unchanged.
                val items = state.items.map { item ->
                    when (item) {
                        is MethodWithSelection -> MethodWithSelection(item.method, item.method == method)
                        is PaymentMethodListExtra -> item
                    }
                }
                val analyticsParams = viewModel.analyticsParams
                // Analytics is sent only when analyticsParams is present; the selection and the
                // state update below happen either way.
                if (analyticsParams != null) {
                    val analytics = viewModel.component.paymentMethodAnalytics.value
                    val params = buildMap {
                        putAll(analytics.commonParams.provide())
                        put("rustore_payment", analyticsParams.paymentMode.analyticsName)
                        put("invoiceId", analyticsParams.invoiceId.value)
                        put("purchaseId", analyticsParams.purchaseId.value)
                        put("method_type", AnalyticsProductTypeMapper.toMethodType(method))
                    }
                    analytics.tracker.track("PaySheetPaymentMethodSelect", params)
                }
                // Transient methods are shown as selected but are not written to the in-memory
                // storage or saved to preferences.
                if (method !is TransientPaymentMethod) {
                    val storage = viewModel.component.selectedPaymentMethodStorage.value
                    storage.selectedMethod = method
                    storage.preferences.save(method)
                }
                // The new state keeps the previous amount label and tariff and records the tapped
                // method as the current one.
                viewModel.stateHolder.d(PaymentMethodsState(items, method, state.amountLabel, state.tariff))
            }
            Unit
        }
        // Hands the payment method straight to the purchase creation view model.
        25 -> {
            (receiver as PurchaseCreationViewModel).selectPaymentMethod(p as PaymentMethod)
            Unit
        }
        // Completes web authorization with the given string. The authorizer, the auth URL and the
        // value are wrapped in a SingleCreator, and the resulting session is passed to
        // SessionManager through case 5.
        26 -> {
            val value = p as String
            val viewModel = receiver as WebAuthViewModel
            val authorizer = viewModel.webSessionAuthorizer
            val authUrl = viewModel.authUrl
            val authorization = ru.rustore.sdk.reactive.single.SingleCreator(okhttp3.e(3, authorizer, authUrl, value))
            // Index 5 with authorizer.sessionManager as the receiver means the authorized session
            // is stored by type exactly as case 5 describes.
            val sessionSaved = ru.rustore.sdk.imaging.internal.m.u(
                authorization,
                j0(
                    1,
                    authorizer.sessionManager,
                    SessionManager::class.java,
                    "set",
                    "set(Lru/rustore/sdk/pay/internal/network/session/Session;)V",
                    0,
                    5,
                ),
            )
            // The io scheduler and then the main scheduler are applied; errors go to handleError
            // through a reference with index 4, and the other outcome goes to
            // CardViewModelCallback with code 5.
            val disposable = ru.rustore.sdk.review.a.K(
                ru.rustore.sdk.install.identifier.internal.di.a.x(
                    _COROUTINE.a.A(sessionSaved, ru.rustore.sdk.reactive.core.Schedulers.io()),
                    ru.rustore.sdk.reactive.core.Schedulers.main(),
                ),
                ViewModelFunctionReference(
                    1,
                    viewModel,
                    WebAuthViewModel::class.java,
                    "handleError",
                    "handleError(Ljava/lang/Throwable;)V",
                    0,
                    4,
                ),
                CardViewModelCallback(5, viewModel),
            )
            viewModel.disposables.add(disposable)
            Unit
        }
        // Turns an error JSON from web auth into a network exception. For example,
        // {"errorCode":"X"} gives code "X" with the default message "Internal error" and the
        // default errorId.
        27 -> {
            val json = p as String
            val viewModel = receiver as WebAuthViewModel
            val error = runCatching {
                val jsonObj = JSONObject(json)
                val errorCode = jsonObj.optString("errorCode", "Internal error")
                val message = jsonObj.optString("message", "Internal error")
                val errorId = jsonObj.optString("errorId", "")
                RuStorePaymentException.RuStorePaymentNetworkException(errorCode, errorId, message)
            }.getOrElse {
                // Text that is not a JSON object falls back to an exception with "Internal error"
                // as both the code and the message.
                RuStorePaymentException.RuStorePaymentNetworkException("Internal error", "", "Internal error")
            }
            viewModel.handleError(error)
            Unit
        }
        // Reacts to the external purchase status. Completed shows the product purchase result,
        // Rejected becomes a common exception, and any other status is ignored.
        28 -> {
            val status = p as PurchaseStatus
            val viewModel = receiver as ExternalPaymentViewModel
            when (status) {
                is PurchaseCompleted -> {
                    val state = viewModel.stateHolder.d
                    if (state is ExternalPaymentContent) {
                        // This is reached only when the state is ExternalPaymentContent, and
                        // productPurchase must be non-null here or the !! throws
                        // NullPointerException.
                        val result = ProductPurchasedResult(state.productPurchase!!)
                        viewModel.component.resultRouter.showResult(result)
                    }
                }
                is PurchaseRejected ->
                    viewModel.handleError(
                        RuStorePaymentException.RuStorePaymentCommonException("External payment was rejected"),
                    )
                else -> {}
            }
            Unit
        }
        else -> {
            (receiver as ExternalPaymentViewModel).handleError(p as Throwable)
            // The else branch above covers every index outside 0 to 28 and casts p to Throwable,
            // passing it to the external payment view model's handleError.
            Unit
        }
    }
}
