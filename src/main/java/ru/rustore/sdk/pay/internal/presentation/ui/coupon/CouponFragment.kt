/*
 * Binds the coupon list screen to CouponViewModel. onViewCreated looks up the views, wires the
 * close and retry clicks, then subscribes to the view model's state and event streams, with
 * delivery on the main scheduler. Each state decides which of the progress indicator, coupon list
 * and connection error view is visible, and content states also rebuild the list adapter. Each
 * event is turned into one of two error strings. Both subscriptions are kept in fields and
 * disposed in onDestroyView, so they last only as long as the view.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.coupon

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.j0
import ru.n3studio.words.R
import ru.rustore.sdk.pay.internal.presentation.ui.bank.BankAppsAdapter
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponConnectionErrorEvent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponSelectionErrorEvent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponStateContent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponStateError
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponStateIdle
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponStateLoading
import ru.rustore.sdk.pay.internal.presentation.viewmodel.coupon.CouponViewModel
import ru.rustore.sdk.reactive.core.Schedulers
import ru.rustore.sdk.reactive.observable.ObservableMerge
import ru.rustore.sdk.reactive.observable.observeOn
import ru.rustore.sdk.reactive.observable.subscribe

internal class CouponFragment : Fragment(R.layout.sdk_pay_coupon_list_layout) {

    /**
     * viewModels scopes the view model to this fragment, so it outlives view recreation on
     * configuration changes while the view fields below are looked up again.
     */
    private val viewModel by viewModels<CouponViewModel>()
    /**
     * The view fields stay null until onViewCreated, and findViewById gives null for an id the
     * layout lacks, so every use goes through a safe call.
     */
    private var closeIcon: ImageView? = null
    private var titleView: TextView? = null
    private var couponsList: RecyclerView? = null
    private var progressIndicator: View? = null
    private var connectionErrorView: View? = null
    private var retryButton: Button? = null
    /**
     * Kept so onDestroyView can dispose the state subscription; eventDisposable plays the same
     * role for events.
     */
    private var stateDisposable: ObservableMerge? = null
    private var eventDisposable: ObservableMerge? = null
    /**
     * This is lazy because requireContext throws before attach. It is first built on the first
     * content state, and the one instance is kept so removeItemDecoration can find the same object
     * each time.
     */
    private val itemSpacing by lazy { CouponSpacingDecoration(requireContext()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        closeIcon = view.findViewById(R.id.toolbar_close_icon)
        titleView = view.findViewById(R.id.toolbar_title)
        couponsList = view.findViewById(R.id.coupons_list)
        progressIndicator = view.findViewById(R.id.coupon_progress_indicator)
        connectionErrorView = view.findViewById(R.id.coupon_connection_error)
        retryButton = view.findViewById(R.id.retry_button)

        // Close goes through the activity's back handling instead of removing this fragment
        // directly.
        closeIcon?.setOnClickListener { requireActivity().onBackPressed() }
        // Retry only asks the view model to load again; the loading, content or error state that
        // follows comes back through the state subscription.
        retryButton?.setOnClickListener { viewModel.loadCoupons() }
        titleView?.text = getString(R.string.sdk_pay_coupons_title)

        // observeOn(main) is needed because every branch below changes views, which must happen on
        // the UI thread.
        stateDisposable = androidx.appcompat.app.a.t(viewModel.state)
            .observeOn(Schedulers.main())
            .subscribe {
                // Idle touches nothing, so the views keep whatever the layout or the previous
                // state left.
                when (it) {
                    is CouponStateIdle -> Unit
                    is CouponStateContent -> {
                        progressIndicator?.isVisible = false
                        connectionErrorView?.isVisible = false
                        couponsList?.also { recyclerView ->
                            recyclerView.isVisible = true
                            // A new adapter is set on every content state, so the list always
                            // shows the latest coupons. Tapping a coupon goes to
                            // viewModel.selectCoupon (j0 23).
                            recyclerView.adapter = BankAppsAdapter(it.coupons, j0(1, viewModel, CouponViewModel::class.java, "selectCoupon", "selectCoupon(Ljava/lang/String;)V", 0, 23), 1)

                            // Item spacing applies only in landscape orientation; the one
                            // decoration is taken off first, so emissions don't pile it up.
                            recyclerView.removeItemDecoration(itemSpacing)
                            // In portrait the decoration stays removed, so items get no offsets
                            // from it.
                            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                recyclerView.addItemDecoration(itemSpacing)
                            }
                        }
                    }
                    is CouponStateLoading -> {
                        // Content, loading and error each leave exactly one of the three views
                        // visible.
                        progressIndicator?.isVisible = true
                        couponsList?.isVisible = false
                        connectionErrorView?.isVisible = false
                    }
                    is CouponStateError -> {
                        progressIndicator?.isVisible = false
                        couponsList?.isVisible = false
                        connectionErrorView?.isVisible = true
                    }
                }
            }

        // An event is turned into a message only while couponsList exists; otherwise it is
        // dropped.
        eventDisposable = androidx.appcompat.app.a.t(viewModel.event)
            .observeOn(Schedulers.main())
            .subscribe { event ->
                couponsList?.let {
                    // Selection failures and connection failures map to different strings.
                    val message = when (event) {
                        is CouponSelectionErrorEvent -> getString(R.string.sdk_pay_coupon_selection_error)
                        is CouponConnectionErrorEvent -> getString(R.string.sdk_pay_coupon_selection_connection_error)
                    }
                    androidx.appcompat.app.a.f(it, message)
                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing stops later states and events from reaching views of a destroyed view
        // hierarchy.
        stateDisposable?.dispose()
        eventDisposable?.dispose()
    }
}
