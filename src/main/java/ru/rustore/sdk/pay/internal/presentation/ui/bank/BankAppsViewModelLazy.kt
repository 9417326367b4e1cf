/*
 * Serves as the no-argument function the fragment's view model lazy needs. Mode 1 builds a new
 * BankPurchaseViewModel on every call, reading purchaseId through a bundle helper on API 33 and
 * above and through getSerializable below that.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.bank

import android.os.Build
import ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.BankPurchaseViewModel
import ru.rustore.sdk.pay.model.PurchaseId
import java.io.Serializable

// Mode 0 yields the fragment itself, any other mode builds the view model from the purchase id argument.
internal class BankAppsViewModelLazy(
    val fragment: BankAppsFragment,
    private val mode: Int,
) : () -> Any {

    override fun invoke(): Any = when (mode) {
        0 -> fragment
        else -> createViewModel()
    }

    private fun createViewModel(): Any {
        val bundle = fragment.requireArguments()
        val serializable: Serializable? = if (Build.VERSION.SDK_INT >= 33) {
            ru.ok.tracer.base.compat.BundleExtras.getPurchaseId(bundle)
        } else {
            bundle.getSerializable("purchaseId") as? PurchaseId
        }
        // A null result from either path throws IllegalArgumentException; below API 33 a value of
        // another type also ends here through the safe cast.
        if (serializable == null) {
            throw IllegalArgumentException("Required value was null.")
        }
        val purchaseId = serializable as PurchaseId

        return BankPurchaseViewModel(purchaseId, 0)
    }
}
