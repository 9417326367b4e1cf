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
import ru.rustore.sdk.install.identifier.internal.di.ImageLoader
import ru.rustore.sdk.pay.internal.presentation.model.BankAppNotInstalledException
import ru.rustore.sdk.pay.internal.presentation.ui.showProduct
import ru.rustore.sdk.pay.internal.presentation.viewmodel.purchase.result.PurchaseResultViewModel
import ru.rustore.sdk.pay.internal.presentation.ui.receipt.ReceiptSendingFragment
import ru.rustore.sdk.pay.internal.presentation.viewmodel.OptionsComponent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PaymentComponent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.viewModelFactory
import ru.rustore.sdk.pay.internal.purchase.result.domain.ProductPurchasedResult
import ru.rustore.sdk.pay.internal.purchase.result.domain.PurchaseResult
import ru.rustore.sdk.pay.internal.user.domain.UserInfo
import ru.rustore.sdk.reactive.observable.ObservableMerge
import ru.rustore.sdk.reactive.observable.subscribe

/**
 * The purchase result screen: how the purchase call ended (argument "purchaseResult"), under the
 * product bought, drawn by L 26 from the view model's state; close closes the pay sheet. The views
 * keep the names L 26 gives them: Z the product block, a0 the user row, b0 to d0 the
 * product's image, title and subtitle, g0 and h0 the outcome's picture and message, e0 their block,
 * i0 a failure's detail, j0 the test-mode marker, f0 the close button. showUserRow, showErrorCause and showFailedPurchase draw the user row and the failure states.
 */
internal class PurchaseResultFragment : Fragment(R.layout.sdk_pay_purchase_result_fragment) {
    private val viewModel by viewModels<PurchaseResultViewModel> {
        val bundle = requireArguments()
        val result = if (Build.VERSION.SDK_INT >= 33) {
            ru.ok.tracer.base.compat.BundleExtras.getPurchaseResult(bundle)
        } else {
            bundle.getSerializable("purchaseResult")
        }
        val component = PaymentComponent.get()
        viewModelFactory { PurchaseResultViewModel(requireNotNull(result) as PurchaseResult, component) }
    }

    var Z: LinearLayout? = null
    var a0: LinearLayout? = null
    var b0: ImageView? = null
    var c0: TextView? = null
    var d0: TextView? = null
    var f0: Button? = null
    var g0: ImageView? = null
    var h0: TextView? = null
    var e0: LinearLayout? = null
    var i0: TextView? = null
    var j0: TextView? = null

    private var subscription: ObservableMerge? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Z = view.findViewById(R.id.purchase_result_header)
        a0 = view.findViewById(R.id.user_info)
        b0 = view.findViewById(R.id.product_image)
        c0 = view.findViewById(R.id.product_title)
        d0 = view.findViewById(R.id.product_subtitle)
        f0 = view.findViewById(R.id.close_button)
        g0 = view.findViewById(R.id.purchase_result_image)
        h0 = view.findViewById(R.id.purchase_result_message)
        e0 = view.findViewById(R.id.purchase_result_content)
        i0 = view.findViewById(R.id.purchase_result_details)
        j0 = view.findViewById(R.id.test_mode_marker)

        // L 26 draws the result's state; a paid purchase's receipt can be had by e-mail: the form opens over this screen.
        subscription = androidx.appcompat.app.a.t(viewModel.state).subscribe(onNext = androidx.datastore.core.L(26, this))
        val paid = viewModel.result as? ProductPurchasedResult
        val receipt = view.findViewById<View>(R.id.receipt_button)!!
        receipt.isVisible = paid != null
        if (paid != null) receipt.setOnClickListener {
            viewModel.exitTimer?.dispose()
            val navigator = OptionsComponent.get().receiptRouter.navigator
            val form = ReceiptSendingFragment().apply { arguments = bundleOf("purchaseId" to paid.purchase.purchaseId) }
            navigator.navigate(form, androidx.datastore.core.h0(navigator, 19, form))
        }
        f0?.setOnClickListener { viewModel.close() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subscription?.dispose()
    }

    /** Fills the user row with [user]; with [setVisibility] the row shows only when there is one. */
    fun showUserRow(user: UserInfo?, setVisibility: Boolean) {
        if (setVisibility) a0?.isVisible = user != null
        if (user == null) return
        view?.findViewById<TextView>(R.id.user_name)?.text = user.name
        val avatar = user.avatar ?: return
        view?.findViewById<ImageView>(R.id.user_avatar)?.let { ImageLoader.loadImage(it, avatar.value, R.drawable.sdk_pay_no_user_avatar) }
    }

    /** Draws a failure of [cause] (a missing bank app is named); [header] shows the product block, [withUser] the user row of [user]. */
    fun showErrorCause(cause: Throwable?, header: Boolean, user: UserInfo?, withUser: Boolean) {
        Z?.isVisible = header
        if (header) viewModel.purchase?.let { showProduct(it, b0, c0, d0) }
        if (withUser) showUserRow(user, true) else a0?.isVisible = false
        i0?.isVisible = false
        j0?.isVisible = false
        e0?.isVisible = true
        g0?.isVisible = false
        h0?.text = if (cause is BankAppNotInstalledException) getString(R.string.sdk_pay_bank_not_installed, cause.bankName)
        else getString(R.string.sdk_pay_payment_result_error_message)
        f0?.isVisible = true
    }

    /** Draws a failed purchase as showErrorCause does, with [cause]'s message as the detail and the test-mode marker if [sandbox]. */
    fun showFailedPurchase(header: Boolean, cause: Throwable, sandbox: Boolean, user: UserInfo?, withUser: Boolean) {
        showErrorCause(cause, header, user, withUser)
        i0?.text = cause.message
        i0?.isVisible = cause.message != null
        j0?.isVisible = sandbox
    }

    companion object {
        fun create(result: PurchaseResult) = PurchaseResultFragment().apply { arguments = bundleOf("purchaseResult" to result) }
    }
}
