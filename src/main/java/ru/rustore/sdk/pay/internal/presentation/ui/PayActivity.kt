package ru.rustore.sdk.pay.internal.presentation.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ru.n3studio.words.R
import ru.rustore.sdk.pay.internal.presentation.navigation.NavigationController
import ru.rustore.sdk.pay.internal.presentation.ui.purchase.creation.PurchaseCreationFragment
import ru.rustore.sdk.pay.internal.presentation.ui.webauth.WebAuthFragment
import ru.rustore.sdk.pay.internal.presentation.viewmodel.PaySheetComponent
import ru.rustore.sdk.pay.internal.presentation.viewmodel.card.MultiCaseLambda
import ru.rustore.sdk.pay.internal.purchase.result.data.PurchaseResultRepository
import ru.rustore.sdk.pay.model.SdkTheme
import ru.rustore.sdk.reactive.observable.ObservableMerge
import ru.rustore.sdk.reactive.observable.subscribe

/**
 * The pay screens' window, in the SDK theme the purchase call asked for (extra SDK_THEME_TAG): a
 * bottom sheet (pay_container) over a dimmed background that opens on the pay sheet. When the
 * sheet goes down before a result, the purchase call ends as cancelled.
 */
internal class PayActivity : AppCompatActivity(R.layout.sdk_pay_activity) {
    private lateinit var navigation: NavigationController
    private lateinit var results: PurchaseResultRepository
    private lateinit var sheet: BottomSheetBehavior<View>
    private var resultSubscription: ObservableMerge? = null
    private var ended = false

    override fun onCreate(savedInstanceState: Bundle?) {
        @Suppress("DEPRECATION")
        val dark = intent.getSerializableExtra("SDK_THEME_TAG") == SdkTheme.DARK
        setTheme(if (dark) R.style.Theme_SdkPay_Dark else R.style.Theme_SdkPay_Light)
        super.onCreate(savedInstanceState)
        val component = PaySheetComponent.get()
        navigation = component.navigation.also { it.bottomSheet = this }
        results = component.results
        resultSubscription = results.dataSource.results.subscribe { ended = true }
        sheet = BottomSheetBehavior.from(findViewById(R.id.pay_container))
        sheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) finish()
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
        })
        if (savedInstanceState == null) {
            results.purchase = null
            supportFragmentManager.beginTransaction()
                .add(R.id.pay_container, PurchaseCreationFragment(), PurchaseCreationFragment::class.java.simpleName)
                .commit()
        }
    }

    /** Takes the sheet down; the activity then finishes. */
    fun hide() {
        sheet.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /** Back leaves a sub-screen; on the pay sheet or the sign-in it closes the sheet. */
    override fun onBackPressed() {
        val screen = supportFragmentManager.findFragmentById(R.id.pay_container)
        if (screen is PurchaseCreationFragment || screen is WebAuthFragment) hide() else super.onBackPressed()
    }

    /** Without a result the purchase call ends as cancelled, and the sheet reports it (MultiCaseLambda 2). */
    override fun finish() {
        if (!ended) {
            val sheet = supportFragmentManager.findFragmentByTag(PurchaseCreationFragment::class.java.simpleName) as? PurchaseCreationFragment
            sheet?.let { MultiCaseLambda(2, it.viewModel)(results.purchase) }
            results.cancel()
        }
        super.finish()
    }

    override fun onDestroy() {
        resultSubscription?.dispose()
        if (navigation.bottomSheet === this) navigation.bottomSheet = null
        super.onDestroy()
    }
}
