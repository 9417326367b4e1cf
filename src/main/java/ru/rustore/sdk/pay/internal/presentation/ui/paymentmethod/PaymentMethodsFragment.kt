/*
 * Shows the payment method screen. It finds its views, wires a list adapter and four clickable
 * controls to the view model, and renders the view model's payment method stream. The view model
 * is built lazily from the purchase id in the fragment arguments, and it is first used when the
 * adapter is created in onViewCreated. The stream subscription is made for each view, and
 * onDestroyView disposes it and clears the adapter.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.paymentmethod

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.datastore.core.L
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import java.io.Serializable
import ru.n3studio.words.R
import ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.BankPurchaseViewModel
import ru.rustore.sdk.pay.internal.presentation.viewmodel.paymentmethod.PaymentMethodViewModel
import ru.rustore.sdk.reactive.observable.ObservableMerge
import ru.rustore.sdk.reactive.observable.Observables
import ru.rustore.sdk.pay.model.PurchaseId

internal class PaymentMethodsFragment : Fragment(R.layout.sdk_pay_payment_methods_fragment) {

    /**
     * These view references are set in onViewCreated and stay null before it.
     */
    var toolbar: LinearLayout? = null
    var closeIcon: ImageView? = null
    var titleView: TextView? = null
    var methodsList: RecyclerView? = null
    var basicPurchaseButtonLayout: FrameLayout? = null
    var purchaseButton: Button? = null
    var sbpPurchaseButtonLayout: FrameLayout? = null
    var sbpPurchaseButtonPrice: TextView? = null
    var sberPayPurchaseButtonLayout: FrameLayout? = null
    var sberPayPurchaseButtonPrice: TextView? = null
    var progressIndicator: View? = null
    var subscriptionPromoContent: View? = null

    /**
     * The factory runs once, on first access. requireArguments throws IllegalStateException when
     * there are no arguments, and requireNotNull throws IllegalArgumentException when the
     * purchaseId entry is absent or is not a PurchaseId.
     */
    val viewModel: PaymentMethodViewModel by viewModels(
        factoryProducer = {
            // The purchase id is passed in the fragment arguments
            val bundle = requireArguments()
            val serializable: Serializable? = if (Build.VERSION.SDK_INT >= 33) {
                // From API 33 the typed overload checks the class itself. Below it, the as? cast
                // turns a value of the wrong type into null.
                bundle.getSerializable("purchaseId", PurchaseId::class.java)
            } else {
                bundle.getSerializable("purchaseId") as? PurchaseId
            }
            val id = requireNotNull(serializable) as PurchaseId
            BankPurchaseViewModel(id, 2)
        },
    )
    
    var adapter: PaymentMethodsAdapter? = null
    /**
     * Keeps the subscription made in onViewCreated so that onDestroyView can dispose it.
     */
    var subscription: ObservableMerge? = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        toolbar = view.findViewById(R.id.payment_methods_toolbar)
        closeIcon = view.findViewById(R.id.toolbar_close_icon)
        titleView = view.findViewById(R.id.toolbar_title)
        methodsList = view.findViewById(R.id.payment_methods_list)
        basicPurchaseButtonLayout = view.findViewById(R.id.basic_purchase_button_layout)
        purchaseButton = view.findViewById(R.id.purchase_button)
        sbpPurchaseButtonLayout = view.findViewById(R.id.sbp_purchase_button)
        // The price text is looked up inside its button layout, so it stays null when that layout
        // is missing.
        sbpPurchaseButtonPrice = sbpPurchaseButtonLayout?.findViewById(R.id.sbp_purchase_button_price)
        sberPayPurchaseButtonLayout = view.findViewById(R.id.sber_pay_purchase_button)
        sberPayPurchaseButtonPrice = sberPayPurchaseButtonLayout?.findViewById(R.id.sber_pay_purchase_button_price)
        progressIndicator = view.findViewById(R.id.payment_methods_progress_indicator)
        subscriptionPromoContent = view.findViewById(R.id.subscription_promo_tariff_purchase_content)

        titleView?.setText(getString(R.string.sdk_pay_payment_method_title))
        // Binding these method references is the first read of viewModel, so this is where the
        // view model is created.
        adapter = PaymentMethodsAdapter(
            onNewBankCardClicked = viewModel::purchaseWithNewCard,
            onPaymentMethodClicked = viewModel::selectPaymentMethod
        )
        methodsList?.adapter = adapter
        // Each click listener gets this fragment and its own index from 0 to 3, one for each
        // control.
        closeIcon?.setOnClickListener(PaymentMethodsClickListener(this, 0))
        purchaseButton?.setOnClickListener(PaymentMethodsClickListener(this, 1))
        sbpPurchaseButtonLayout?.setOnClickListener(PaymentMethodsClickListener(this, 2))
        sberPayPurchaseButtonLayout?.setOnClickListener(PaymentMethodsClickListener(this, 3))
        // Render the view model state on this fragment
        subscription = Observables.subscribe(
            androidx.appcompat.app.a.t(viewModel.paymentMethods),
            null,
            L(25, this),
            3
        )
    }

    /**
     * Runs after the view is destroyed. The adapter is dropped and the subscription disposed, so
     * no further list updates arrive for this view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        subscription?.dispose()
    }

}
