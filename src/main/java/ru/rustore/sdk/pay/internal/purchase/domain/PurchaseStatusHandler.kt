package ru.rustore.sdk.pay.internal.purchase.domain

import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import org.json.JSONObject
import ru.rustore.sdk.pay.internal.network.connection.Request
import ru.rustore.sdk.pay.internal.network.connection.RequestFactory
import ru.rustore.sdk.pay.internal.payment.extras.data.PaymentExtrasRequestBuilder
import ru.rustore.sdk.pay.internal.purchase.data.PurchaseStatusDto
import ru.rustore.sdk.pay.internal.purchase.data.PurchaseStatusMapper
import ru.rustore.sdk.pay.model.ProductPurchaseStatus
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.SubscriptionPurchaseStatus
import ru.rustore.sdk.pay.model.PurchaseStatus as Status

/** How an external payment ended. */
internal sealed interface PurchaseStatus

internal object PurchaseCompleted : PurchaseStatus

internal object PurchaseRejected : PurchaseStatus

/** Reads a purchase's status from the server (GET api/v1/purchases/{id}) and tells when its payment has ended. */
internal class PurchaseStatusHandler(val requestFactory: RequestFactory, val statusMapper: PurchaseStatusMapper) {
    /** The status; null while the payment is pending: the invoice is open or being paid, or a subscription not yet started. */
    fun handle(status: Status): Status? = status.takeUnless {
        it == ProductPurchaseStatus.INVOICE_CREATED || it == ProductPurchaseStatus.PROCESSING ||
            it == ProductPurchaseStatus.EXECUTING || it == SubscriptionPurchaseStatus.CLOSED
    }
}

/** One status check of [purchaseId]; waits for the server's answer, throws its error. */
internal class PurchaseCheckAction(val interactor: PurchaseStatusHandler, val purchaseId: PurchaseId) : Callable<Status> {
    override fun call(): Status {
        val done = CountDownLatch(1)
        var result: Result<Status>? = null
        interactor.requestFactory.createRequest(PaymentExtrasRequestBuilder(purchaseId, 1)() as Request).map {
            val body = JSONObject(it.responseBody).getJSONObject("body")
            interactor.statusMapper.map(PurchaseStatusDto(body.getString("productType"), body.getString("purchaseStatus")))
        }.subscribe({ result = Result.failure(it); done.countDown() }) { result = Result.success(it); done.countDown() }
        done.await()
        return result!!.getOrThrow()
    }
}

/**
 * An ended payment's outcome: paid (PAID, CONFIRMED, a subscription ACTIVE or PAUSED) completes
 * it, anything else rejected it. [kind] is the caller's variant, of which there is one.
 */
internal class PurchaseResultMapper(@Suppress("UNUSED_PARAMETER") kind: Int) : (Status) -> PurchaseStatus {
    override fun invoke(status: Status) = when (status) {
        ProductPurchaseStatus.PAID, ProductPurchaseStatus.CONFIRMED, SubscriptionPurchaseStatus.ACTIVE,
        SubscriptionPurchaseStatus.PAUSED -> PurchaseCompleted
        else -> PurchaseRejected
    }
}
