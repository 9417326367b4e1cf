/*
 * Shows one purchase's product and user views and checks that purchase's status. create stores the
 * purchase id in the arguments, and the view model factory reads it back. onViewCreated subscribes
 * to view model state to fill the user name. Between onResume and onPause a status check runs on
 * the io scheduler, with results and errors delivered on main to view model handlers. It is
 * disposed on pause and rebuilt on the next resume, while the state subscription lasts until
 * onDestroyView.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.externalpayment

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import java.io.Serializable
import kotlinx.coroutines.j0
import ru.n3studio.words.R
import ru.rustore.sdk.metrics.internal.MetricsFactory
import ru.rustore.sdk.pay.internal.presentation.viewmodel.bank.PurchaseViewModelFactory
import ru.rustore.sdk.pay.internal.presentation.viewmodel.card.MultiCaseLambda
import ru.rustore.sdk.pay.internal.presentation.viewmodel.externalpayment.ExternalPaymentViewModel
import ru.rustore.sdk.pay.internal.purchase.domain.PurchaseCheckAction
import ru.rustore.sdk.pay.internal.purchase.domain.PurchaseResultMapper
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.observable.DerivedObservable
import ru.rustore.sdk.reactive.observable.ObservableMerge
import ru.rustore.sdk.reactive.observable.OperatorObservable
import ru.rustore.sdk.reactive.observable.observeOn
import ru.rustore.sdk.reactive.observable.subscribe
import ru.rustore.sdk.reactive.observable.subscribeOn

internal class ExternalPaymentResultFragment : Fragment(R.layout.sdk_pay_external_payment_result_fragment) {

    /**
     * The factory lambda runs only when the view model is first created, and by then the arguments
     * must hold purchaseId, since a missing id fails requireNotNull.
     */
    private val viewModel by viewModels<ExternalPaymentViewModel> {
        val bundle = requireArguments()
        // API 33 and above read through BundleExtras.getPurchaseId. Older versions read the
        // serializable under "purchaseId" and cast it, so a value of another type becomes null and
        // then fails requireNotNull.
        val purchaseId: Serializable? = if (Build.VERSION.SDK_INT >= 33) {
            ru.ok.tracer.base.compat.BundleExtras.getPurchaseId(bundle)
        } else {
            bundle.getSerializable("purchaseId") as? PurchaseId
        }
        PurchaseViewModelFactory(requireNotNull(purchaseId) as PurchaseId, 1)
    }

    private var productImage: ImageView? = null
    private var productTitle: TextView? = null
    private var productSubtitle: TextView? = null
    private var userInfoLayout: LinearLayout? = null
    private var userName: TextView? = null
    private var userAvatar: ImageView? = null

    private var userInfoDisposable: ObservableMerge? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        productImage = view.findViewById(R.id.product_image)
        productTitle = view.findViewById(R.id.product_title)
        productSubtitle = view.findViewById(R.id.product_subtitle)
        userInfoLayout = view.findViewById(R.id.user_info)
        // Name and avatar are searched inside userInfoLayout only, so both stay null if that
        // layout is missing.
        userName = userInfoLayout?.findViewById(R.id.user_name)
        userAvatar = userInfoLayout?.findViewById(R.id.user_avatar)

        // Each state sets the user name from userInfo.displayName; a state without user info sets
        // the text to null.
        userInfoDisposable = androidx.appcompat.app.a.t(viewModel.state).subscribe {
            androidx.datastore.core.L(24, this).invoke(it)
            userName?.text = it.userInfo?.displayName
        }
    }

    override fun onResume() {
        super.onResume()
        // Any check left from an earlier resume is disposed first, so repeated resumes don't leave
        // two checks running.
        viewModel.resultCheckDisposable?.dispose()
        val purchaseInteractor = viewModel.component.purchaseInteractor
        val purchaseId = viewModel.purchaseId
        // The check starts from PurchaseCheckAction for this interactor and id, subscribed on io,
        // then passes through MultiCaseLambda(10, …) and PurchaseResultMapper.
        val purchaseResult = OperatorObservable(
            OperatorObservable(
                MetricsFactory.createObservable(PurchaseCheckAction(purchaseInteractor, purchaseId))
                    .subscribeOn(Schedulers.io()),
                MultiCaseLambda(10, purchaseInteractor),
                4
            ),
            PurchaseResultMapper(1)
        )
        // Each status goes to handlePurchasePaymentResult and each error to
        // handlePurchaseCheckingError, both on main. The disposable is stored on the view model so
        // onPause and the next onResume can stop it.
        viewModel.resultCheckDisposable = DerivedObservable(purchaseResult, 1)
            .observeOn(Schedulers.main())
            .subscribe(
                onError = j0(1, viewModel, ExternalPaymentViewModel::class.java, "handlePurchaseCheckingError", "handlePurchaseCheckingError(Ljava/lang/Throwable;)V", 0, 29),
                onNext = j0(1, viewModel, ExternalPaymentViewModel::class.java, "handlePurchasePaymentResult", "handlePurchasePaymentResult(Lru/rustore/sdk/pay/internal/purchase/domain/PurchaseStatus;)V", 0, 28)
            )
    }

    override fun onPause() {
        super.onPause()
        // Pausing stops the check, so no result handler runs while the screen is paused; onResume
        // builds a fresh one.
        viewModel.resultCheckDisposable?.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the state subscription is disposed here, as onPause has already stopped the check.
        userInfoDisposable?.dispose()
    }

    // The short names the merged file L uses for the views.
    val Z get() = productImage
    val a0 get() = productTitle
    val b0 get() = productSubtitle
    val c0 get() = userInfoLayout
    val d0 get() = userName
    val e0 get() = userAvatar

    companion object {
        /**
         * create puts the id under "purchaseId", the key the pre-33 branch reads back.
         */
        fun create(purchaseId: PurchaseId) = ExternalPaymentResultFragment().apply { arguments = androidx.core.os.bundleOf("purchaseId" to purchaseId) }
    }
}
