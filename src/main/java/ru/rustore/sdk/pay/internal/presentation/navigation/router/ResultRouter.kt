package ru.rustore.sdk.pay.internal.presentation.navigation.router

import androidx.datastore.core.h0
import androidx.fragment.app.Fragment
import ru.rustore.sdk.pay.internal.presentation.navigation.NavigationController
import ru.rustore.sdk.pay.internal.presentation.ui.externalpayment.ExternalPaymentResultFragment
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.result.PurchaseResultFragment
import ru.rustore.sdk.pay.internal.purchase.product.domain.ProductPurchase
import ru.rustore.sdk.pay.internal.purchase.result.domain.ProductPurchaseFailedResult
import ru.rustore.sdk.pay.internal.purchase.result.domain.PurchaseResult
import ru.rustore.sdk.pay.model.PurchaseId

/** Where a payment screen goes on: the result pages on the sheet of [navigation] (h0 11 and 12). */
internal class ResultRouter(val navigation: NavigationController) {
    /** The purchase result screen, which ends the purchase call with [result]. */
    fun showResult(result: PurchaseResult) = show(PurchaseResultFragment.create(result), 12)

    /** Ends the call for the pay sheet's [purchase] with [cause]. */
    fun showError(purchase: ProductPurchase?, cause: Throwable) = showResult(failedResult(purchase, cause))

    /** The wait for a payment in a bank's or SberPay's app. */
    fun showExternalPayment(purchaseId: PurchaseId) = show(ExternalPaymentResultFragment.create(purchaseId), 11)

    private fun show(screen: Fragment, transaction: Int) = navigation.navigate(screen, h0(navigation, transaction, screen))

    companion object {
        fun failedResult(purchase: ProductPurchase?, cause: Throwable) = ProductPurchaseFailedResult(
            purchase?.orderId, purchase?.purchaseId, purchase?.productId, purchase?.invoiceId, purchase?.details?.quantity,
            purchase?.purchaseType, purchase?.isConsumable, purchase?.productType, cause,
        )
    }
}
