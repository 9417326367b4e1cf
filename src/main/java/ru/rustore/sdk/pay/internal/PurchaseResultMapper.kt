/*
 * Converts each internal PurchaseResult into the public model. A completed purchase becomes a
 * ProductPurchaseResult value, while cancelled, failed and unrecognised results are thrown as
 * RuStorePaymentException subtypes. The throws make these cases surface as exceptions rather than
 * as values. Only the unrecognised case is reported to the launcher's logger tracer before it is
 * thrown.
 */
package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.pay.internal.purchase.result.domain.ProductPurchaseCancelledResult
import ru.rustore.sdk.pay.internal.purchase.result.domain.ProductPurchaseFailedResult
import ru.rustore.sdk.pay.internal.purchase.result.domain.ProductPurchasedResult
import ru.rustore.sdk.pay.internal.purchase.result.domain.PurchaseResult
import ru.rustore.sdk.pay.model.ProductPurchaseResult
import ru.rustore.sdk.pay.model.RuStorePaymentException

/**
 * The launcher is held only to reach its logger in the fallback branch.
 */
internal class PurchaseResultMapper(
    val launcher: PurchaseLauncher,
) : Function1<PurchaseResult, Any> {

    override operator fun invoke(purchaseResult: PurchaseResult): Any {
        return when (purchaseResult) {
            is ProductPurchasedResult -> {
                val purchase = purchaseResult.purchase
                // Quantity comes from purchase.details; all other fields come straight from the
                // purchase.
                ProductPurchaseResult(
                    purchase.orderId,
                    purchase.purchaseId,
                    purchase.productId,
                    purchase.invoiceId,
                    purchase.purchaseType,
                    purchase.productType,
                    purchase.details.quantity,
                    purchase.isConsumable,
                )
            }
            is ProductPurchaseCancelledResult -> {
                // This exception carries no order id, invoice id or cause, only the purchase id
                // and the two types.
                throw RuStorePaymentException.ProductPurchaseCancelled(
                    purchaseResult.purchaseId,
                    purchaseResult.purchaseType,
                    purchaseResult.productType,
                )
            }
            is ProductPurchaseFailedResult -> {
                // The original cause is passed on, so the underlying failure stays attached to the
                // thrown exception.
                throw RuStorePaymentException.ProductPurchaseException(
                    purchaseResult.orderId,
                    purchaseResult.purchaseId,
                    purchaseResult.productId,
                    purchaseResult.invoiceId,
                    purchaseResult.quantity,
                    purchaseResult.purchaseType,
                    purchaseResult.isConsumable,
                    purchaseResult.productType,
                    purchaseResult.cause,
                )
            }
            else -> {
                // The message names the runtime class. For example, an unknown subclass called
                // Pending gives "Incorrect type of purchase result: Pending".
                val message =
                    "Incorrect type of purchase result: ${purchaseResult::class.java.simpleName}"
                val exception =
                    RuStorePaymentException.RuStorePaymentCommonException(message)
                // The report is made before the throw, so the same exception instance is both
                // logged and propagated.
                ru.ok.tracer.lite.crash.report.a.a(launcher.logger.tracer, exception)
                throw exception
            }
        }
    }
}
