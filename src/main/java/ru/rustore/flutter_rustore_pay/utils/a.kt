package ru.rustore.flutter_rustore_pay.utils

import ru.rustore.sdk.pay.model.ProductPurchaseResult
import unnamed.FlutterProductPurchaseResult

/**
 * Task listener of the purchase, confirm and cancel calls. Form 0 answers a success with Unit,
 * form 2 with the purchase result in its channel form; forms 1 and 3 answer the error.
 */
class a(private val callback: Function1<Any?, Any?>, private val form: Int) :
    ru.rustore.sdk.core.tasks.OnSuccessListener, ru.rustore.sdk.core.tasks.OnFailureListener {
    override fun onSuccess(result: Any?) {
        callback.invoke(kotlin.i(if (form == 2) map(result as ProductPurchaseResult) else Unit))
    }

    override fun onFailure(error: Throwable) {
        callback.invoke(kotlin.i(kotlin.h(error)))
    }

    private fun map(result: ProductPurchaseResult) = FlutterProductPurchaseResult(
        result.orderId?.value, result.purchaseId.value, result.productId.value, result.invoiceId.value,
        c.purchaseType(result.purchaseType), c.a(result.productType), result.quantity.value.toLong(), result.sandbox,
    )
}
