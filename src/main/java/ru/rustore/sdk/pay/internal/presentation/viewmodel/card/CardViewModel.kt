package ru.rustore.sdk.pay.internal.presentation.viewmodel.card

import androidx.lifecycle.ViewModel
import ru.rustore.sdk.pay.internal.logging.Logger
import ru.rustore.sdk.pay.internal.network.connection.Request
import ru.rustore.sdk.pay.internal.network.connection.RequestFactory
import ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasRequestBuilder
import ru.rustore.sdk.pay.internal.payment.method.card.domain.CardPaymentInteractor
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsConfig
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsProductType
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsProductTypeMapper
import ru.rustore.sdk.pay.internal.presentation.analytics.AnalyticsSender
import ru.rustore.sdk.pay.internal.presentation.navigation.router.ResultRouter
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PaymentComponent
import ru.rustore.sdk.pay.internal.purchase.active.domain.ActivePurchaseUseCase
import ru.rustore.sdk.pay.internal.purchase.application.domain.ApplicationPurchaseUseCase
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchaseInteractor
import ru.rustore.sdk.pay.internal.purchase.result.domain.ApplicationPurchasedResult
import ru.rustore.sdk.pay.internal.purchase.result.domain.ProductPurchaseFailedResult
import ru.rustore.sdk.pay.internal.purchase.result.domain.ProductPurchasedResult
import ru.rustore.sdk.pay.internal.purchase.result.domain.PurchaseResult
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.pay.model.Url
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.observable.Disposable

/** What CardUrlHandler works with; the card page's client reads it too. */
internal class CardUrlHandlerDependencies(
    val successUrlRepository: Url,
    val failureUrlRepository: Url,
    val getActivePurchaseUseCase: ActivePurchaseUseCase,
    val getPurchaseApplicationUseCase: ApplicationPurchaseUseCase,
    val getProductPurchaseUseCase: ProductPurchaseInteractor,
    val rejectPurchaseUseCase: RequestFactory,
    val router: ResultRouter,
    val analytics: AnalyticsSender,
    val postMessageFactory: AnalyticsConfig,
    val logger: Logger,
)

/** What the card screens use: the active purchase, the pay sheet's purchase, the card payments and the redirects' handling. */
internal class CardComponent(component: PaymentComponent) {
    val context = component.context
    val getActivePurchaseUseCase = component.activePurchaseUseCase
    val getProductPurchaseUseCase = component.results
    val paySavedCardUseCase = component.cardPaymentInteractor
    val cardUrlHandlerDependencies = CardUrlHandlerDependencies(
        CardPaymentInteractor.SUCCESS_URL, CardPaymentInteractor.FAILURE_URL, getActivePurchaseUseCase, component.applicationPurchaseUseCase,
        component.productPurchaseInteractor, component.requestFactory, component.resultRouter, component.analytics.sender,
        component.analytics.generalParametersFactory, component.logger,
    )
}

/**
 * The card page's ends: a redirect to the success address pays the pay sheet's purchase (or the app
 * purchase), one to the failure address fails it and rejects it on the server; each sends its event
 * ("paySheetCardPayment.success" / ".fail") through [analytics] with [postMessageFactory]'s common
 * parameters. Either needs an active purchase.
 */
internal class CardUrlHandler(
    private val successUrlRepository: Url,
    private val failureUrlRepository: Url,
    private val getActivePurchaseUseCase: ActivePurchaseUseCase,
    private val getPurchaseApplicationUseCase: ApplicationPurchaseUseCase,
    private val getProductPurchaseUseCase: ProductPurchaseInteractor,
    private val rejectPurchaseUseCase: RequestFactory,
    private val router: ResultRouter,
    private val analytics: AnalyticsSender,
    private val postMessageFactory: AnalyticsConfig,
    private val logger: Logger,
) {
    /** True when [url] is one of the two redirects, which this handles; else the page goes on to it. */
    fun handleUrl(url: String): Boolean {
        val success = url.startsWith(successUrlRepository.value)
        if (!success && !url.startsWith(failureUrlRepository.value)) return false
        val purchase = getProductPurchaseUseCase.repository.storage.productPurchase
        val application = getPurchaseApplicationUseCase.applicationPurchase
        if (getActivePurchaseUseCase.repository.dataSource.activePurchase == null || purchase == null && application == null) {
            val exception = RuStorePaymentException.RuStorePayInvalidActivePurchase("No active purchase found")
            ru.ok.tracer.lite.crash.report.a.a(logger.tracer, exception)
            router.showError(purchase, exception)
            return true
        }
        val purchaseId = purchase?.purchaseId ?: application!!.purchaseId
        analytics.sendEvent(if (success) "paySheetCardPayment.success" else "paySheetCardPayment.fail", buildMap {
            putAll(postMessageFactory.create())
            put("rustore_payment", (purchase?.productType?.let(AnalyticsProductTypeMapper::map) ?: AnalyticsProductType.APPLICATION).value)
            put("invoiceId", (purchase?.invoiceId ?: application!!.invoiceId).value)
            put("purchaseId", purchaseId.value)
        })
        if (!success) rejectPurchaseUseCase.createRequest(PaymentExtrasRequestBuilder(purchaseId, 2)() as Request).subscribe()
        val error = RuStorePaymentException.RuStorePaymentCommonException("Payment by card failed")
        when {
            purchase != null -> if (success) router.showResult(ProductPurchasedResult(purchase)) else router.showError(purchase, error)
            // The app purchase's own result: its ids, paid or failed.
            else -> router.showResult(
                if (success) ApplicationPurchasedResult(application!!)
                else ProductPurchaseFailedResult(null, purchaseId, null, application!!.invoiceId, null, null, null, null, error),
            )
        }
        return true
    }

    companion object {
        /** The end of a card payment that failed with [message]. */
        fun errorScreen(purchase: ProductPurchase?, message: String): PurchaseResult =
            ResultRouter.failedResult(purchase, RuStorePaymentException.RuStorePaymentCommonException(message))
    }
}

/** The card screens' common part: the page's messages, which may carry a redirect, and the payment's errors. */
internal abstract class CardViewModel : ViewModel() {
    val component = CardComponent(PaymentComponent.get())
    val disposables = mutableListOf<Disposable>()

    /** A message the page posted (on the bridge's thread): the redirect address of a frame inside it, handled as the page's own. */
    fun onPostMessage(message: String) = Schedulers.main().execute {
        kotlinx.coroutines.j0(1, this, CardViewModel::class.java, "handle", "handle(Ljava/lang/String;)V", 0, if (this is CardFormViewModel) 22 else 21)
            .invoke(message)
    }

    /** Ends the payment with [error], from any thread. */
    fun handleError(error: Throwable) = Schedulers.main().execute {
        component.cardUrlHandlerDependencies.router.showError(component.getProductPurchaseUseCase.purchase, error)
    }

    fun onPaymentError(message: String) = handleError(RuStorePaymentException.RuStorePaymentCommonException(message))

    override fun onCleared() = disposables.forEach(Disposable::dispose)
}

/** Ends a saved card's payment whose request failed: MultiCaseLambda 0, the card payment's error message. */
@Suppress("UNCHECKED_CAST", "FunctionName")
internal fun SavedCardPaymentErrorHandler(viewModel: CardViewModel) = MultiCaseLambda(0, viewModel) as (Throwable) -> Unit
