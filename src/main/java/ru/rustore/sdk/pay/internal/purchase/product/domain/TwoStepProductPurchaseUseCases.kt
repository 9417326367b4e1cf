package ru.rustore.sdk.pay.internal.purchase.product.domain

import ru.rustore.sdk.pay.internal.logging.Logger
import ru.rustore.sdk.pay.internal.purchase.product.data.ProductPurchaseRepository
import ru.rustore.sdk.pay.model.ProductPurchaseStatus
import ru.rustore.sdk.pay.model.PurchaseId

/** Confirms a paid two-step purchase. */
internal class ConfirmTwoStepProductPurchaseUseCase(val productPurchaseRepository: ProductPurchaseRepository) {
    /** The confirmation went through only if it left the purchase CONFIRMED. */
    fun confirmed(id: PurchaseId, status: ProductPurchaseStatus) =
        check(status == ProductPurchaseStatus.CONFIRMED) { "Purchase ${id.value} is $status after its confirmation" }
}

/** Cancels a paid two-step purchase. */
internal class CancelTwoStepProductPurchaseUseCase(val productPurchaseRepository: ProductPurchaseRepository, val logger: Logger) {
    /** The cancellation went through only if it left the purchase CANCELLED; else that is reported to the tracer and thrown. */
    fun cancelled(id: PurchaseId, status: ProductPurchaseStatus) {
        if (status != ProductPurchaseStatus.CANCELLED) IllegalStateException("Purchase ${id.value} is $status after its cancellation").let {
            ru.ok.tracer.lite.crash.report.a.a(logger.tracer, it)
            throw it
        }
    }
}

/** The confirm call's last step. */
internal class ConfirmedStatusCheck(private val id: PurchaseId, private val useCase: ConfirmTwoStepProductPurchaseUseCase) : (ProductPurchaseStatus) -> Unit {
    override fun invoke(status: ProductPurchaseStatus) = useCase.confirmed(id, status)
}

/** The cancel call's last step. */
internal class CancelledStatusCheck(private val id: PurchaseId, private val useCase: CancelTwoStepProductPurchaseUseCase) : (ProductPurchaseStatus) -> Unit {
    override fun invoke(status: ProductPurchaseStatus) = useCase.cancelled(id, status)
}
