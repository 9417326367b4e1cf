package ru.rustore.sdk.pay.internal.presentation.ui.purchase.result

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ru.n3studio.words.R
import ru.rustore.sdk.pay.internal.presentation.model.a
import ru.rustore.sdk.pay.internal.presentation.ui.showProduct
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result.PurchaseResultViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PaymentComponent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.viewModelFactory
import ru.rustore.sdk.pay.internal.purchase.result.domain.ProductPurchaseFailedResult
import ru.rustore.sdk.pay.internal.purchase.result.domain.ProductPurchasedResult
import ru.rustore.sdk.pay.internal.purchase.result.domain.PurchaseResult

/**
 * The purchase result screen: how the purchase call ended (argument "purchaseResult"), under the
 * product bought; close closes the pay sheet. The views keep the names L kind 26 gives them: Z the
 * product block, a0 the user row, b0 to d0 the product's image, title and subtitle, g0 and h0 the
 * outcome's picture and message, f0 the close button.
 */
internal class c : Fragment(R.layout.sdk_pay_purchase_result_fragment) {
    private val viewModel by viewModels<PurchaseResultViewModel> {
        val bundle = requireArguments()
        val result = if (Build.VERSION.SDK_INT >= 33) {
            ru.ok.tracer.base.compat.BundleExtras.getPurchaseResult(bundle)
        } else {
            bundle.getSerializable("purchaseResult")
        }
        val component = PaymentComponent.get()
        viewModelFactory { PurchaseResultViewModel(requireNotNull(result) as PurchaseResult, component.results, component.close) }
    }

    var Z: LinearLayout? = null
    var a0: LinearLayout? = null
    var b0: ImageView? = null
    var c0: TextView? = null
    var d0: TextView? = null
    var f0: Button? = null
    var g0: ImageView? = null
    var h0: TextView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Z = view.findViewById(R.id.purchase_result_header)
        a0 = view.findViewById(R.id.user_info)
        b0 = view.findViewById(R.id.product_image)
        c0 = view.findViewById(R.id.product_title)
        d0 = view.findViewById(R.id.product_subtitle)
        f0 = view.findViewById(R.id.close_button)
        g0 = view.findViewById(R.id.purchase_result_image)
        h0 = view.findViewById(R.id.purchase_result_message)

        val purchase = viewModel.purchase
        Z?.isVisible = purchase != null
        if (purchase != null) showProduct(purchase, b0, c0, d0)
        when (val result = viewModel.result) {
            is ProductPurchasedResult -> {
                g0?.setImageResource(R.drawable.sdk_pay_illustration_success_result)
                h0?.setText(R.string.payment_result_success_message)
            }
            else -> {
                g0?.isVisible = false
                val cause = (result as? ProductPurchaseFailedResult)?.cause
                h0?.text = if (cause is a) getString(R.string.sdk_pay_bank_not_installed, cause.bankName)
                else getString(R.string.sdk_pay_payment_result_error_message)
            }
        }
        f0?.setOnClickListener { viewModel.close() }
    }

    companion object {
        fun create(result: PurchaseResult) = c().apply { arguments = bundleOf("purchaseResult" to result) }
    }
}
