/*
 * Shows a purchase screen with a product image, title and subtitle, plus a user info block with a
 * name and avatar. The purchase id from the arguments is passed to the view model factory.
 * onViewCreated finds the views and opens a subscription to the view model state, and
 * onDestroyView disposes that subscription. The read-only short-named properties expose the same
 * views outside the class.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.sberpay

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ru.n3studio.words.R
import ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.BankPurchaseViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.sberpay.SberPayViewModel
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.reactive.observable.ObservableMerge
import ru.rustore.sdk.reactive.observable.Observables

internal class SberPayFragment : Fragment(R.layout.sdk_pay_purchase_with_sber_pay_fragment) {

    /**
     * Built only on first access to this property. requireNotNull throws if purchaseId is absent
     * or is not a PurchaseId.
     */
    private val viewModel: SberPayViewModel by viewModels(
        factoryProducer = {
            val bundle = requireArguments()
            // The typed getSerializable overload exists only from API 33
            val purchaseId = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getSerializable("purchaseId", PurchaseId::class.java)
            } else {
                bundle.getSerializable("purchaseId") as? PurchaseId
            }
            BankPurchaseViewModel(
                requireNotNull(purchaseId),
                4,
            )
        },
    )
    private var productImage: ImageView? = null
    private var productTitle: TextView? = null
    private var productSubtitle: TextView? = null
    private var userInfoLayout: LinearLayout? = null
    private var userName: TextView? = null
    private var userAvatar: ImageView? = null
    private var subscription: ObservableMerge? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        productImage = view.findViewById(R.id.product_image)
        productTitle = view.findViewById(R.id.product_title)
        productSubtitle = view.findViewById(R.id.product_subtitle)
        userInfoLayout = view.findViewById(R.id.user_info)
            // Name and avatar are searched for only inside the user info layout, so both stay null
            // if that layout is not found.
            userName = userInfoLayout?.findViewById(R.id.user_name)
            userAvatar = userInfoLayout?.findViewById(R.id.user_avatar)
        subscription = Observables.subscribe(
            androidx.appcompat.app.a.t(viewModel.state),
            null,
            androidx.datastore.core.L(29, this),
            3,
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view fields are not cleared here and still hold the old views after this point.
        subscription?.dispose()
    }

    // The short names the merged file L uses for the views.
    val Z get() = productImage
    val a0 get() = productTitle
    val b0 get() = productSubtitle
    /**
     * c0 returns the container itself, while d0 and e0 return children found inside it.
     */
    val c0 get() = userInfoLayout
    val d0 get() = userName
    val e0 get() = userAvatar
}
