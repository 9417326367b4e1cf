/*
 * Shows the bank apps screen. After the view is created, it finds its views, sets the toolbar
 * title, sends the close icon's clicks to the view model and subscribes to the view model's bank
 * apps state. It disposes that subscription when the view is destroyed.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.bank

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.datastore.core.L
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import ru.n3studio.words.R
import ru.rustore.sdk.imaging.internal.BundleUtils
import ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.BankAppsViewModel
import ru.rustore.sdk.reactive.observable.Disposable
import ru.rustore.sdk.reactive.observable.Observables

internal class BankAppsFragment: Fragment(R.layout.sdk_pay_bank_apps_fragment) {

    private var toolbarCloseIcon: ImageView? = null
    private var toolbarTitle: TextView? = null
    /**
     * These views stay null until onViewCreated assigns them.
     */
    var emptyContent: LinearLayout? = null
    var bankAppsContent: LinearLayout? = null
    var bankAppsList: RecyclerView? = null
    var progressIndicator: View? = null
    private var subscription: Disposable? = null

    /**
     * Created lazily on first access and kept in the fragment's own view model store through
     * BankAppsViewModelLazy mode 0, with mode 1 building the instance from the fragment's
     * arguments.
     */
    val viewModel: BankAppsViewModel by BundleUtils.createViewModelLazy(
        this,
        BankAppsViewModel::class,
        { (BankAppsViewModelLazy(this, 0).invoke() as ViewModelStoreOwner).viewModelStore },
        BankAppsViewModelLazy(this, 1),
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        toolbarCloseIcon = view.findViewById(R.id.toolbar_close_icon)
        toolbarTitle = view.findViewById(R.id.toolbar_title)
        emptyContent = view.findViewById(R.id.empty_content)
        bankAppsContent = view.findViewById(R.id.bank_apps_content)
        bankAppsList = view.findViewById(R.id.bank_apps_list)
        progressIndicator = view.findViewById(R.id.bank_apps_progress_indicator)

        toolbarTitle?.text = getString(R.string.sdk_pay_bank_apps_title)

        toolbarCloseIcon?.setOnClickListener {
            viewModel.closeBankApps()
        }

        subscription = Observables.subscribe(
            androidx.appcompat.app.a.t(viewModel.bankAppsState),
            null,
            L(23, this),
            3
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Each onViewCreated makes a new subscription, so disposing here stops emissions from
        // reaching a view that no longer exists.
        subscription?.dispose()
    }
}
