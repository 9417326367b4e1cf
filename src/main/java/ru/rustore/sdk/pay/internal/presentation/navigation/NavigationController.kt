package ru.rustore.sdk.pay.internal.presentation.navigation

import android.content.Context
import androidx.core.os.bundleOf
import androidx.datastore.core.h0
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import ru.n3studio.words.R
import ru.rustore.sdk.pay.internal.payment.method.domain.PaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.SavedBankCardPaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.SberPayPaymentMethod
import ru.rustore.sdk.pay.internal.payment.method.domain.SbpPaymentMethod
import ru.rustore.sdk.pay.internal.presentation.ui.PayActivity
import ru.rustore.sdk.pay.internal.presentation.ui.bank.BankAppsFragment
import ru.rustore.sdk.pay.internal.presentation.ui.card.PaymentWithSavedCardFragment
import ru.rustore.sdk.pay.internal.presentation.ui.sberpay.SberPayFragment
import ru.rustore.sdk.pay.model.PurchaseId

/**
 * Moves between the pay screens inside the sheet of the PayActivity on screen ([bottomSheet],
 * set by the activity while it lives). [context] is the app's.
 */
internal class NavigationController(val context: Context) {
    @Volatile
    var bottomSheet: PayActivity? = null

    fun findFragmentManager(): FragmentManager? = bottomSheet?.supportFragmentManager

    /**
     * Shows [fragment] in place of the current screen, which back brings again; [transaction]
     * adds it. Nothing happens without a sheet or once its state is saved.
     */
    fun navigate(fragment: Fragment, transaction: (FragmentTransaction) -> Any?) {
        val manager = findFragmentManager()?.takeUnless { it.isStateSaved || fragment.isAdded } ?: return
        manager.beginTransaction().apply {
            manager.findFragmentById(R.id.pay_container)?.let(::remove)
            transaction(this)
            addToBackStack(null)
        }.commit()
    }

    /**
     * The page a pay button opens to pay for purchase [purchaseId] with [method]: a saved card's
     * (h0 14), the SBP banks (h0 10) or SberPay (h0 15); another method opens none here.
     */
    fun openPayment(method: PaymentMethod?, purchaseId: PurchaseId) {
        val (screen, transaction) = when (method) {
            is SavedBankCardPaymentMethod -> PaymentWithSavedCardFragment().apply { arguments = bundleOf("cardBindingKey" to method.cardBindingId) } to 14
            SbpPaymentMethod -> BankAppsFragment().apply { arguments = bundleOf("purchaseId" to purchaseId) } to 10
            SberPayPaymentMethod -> SberPayFragment().apply { arguments = bundleOf("purchaseId" to purchaseId) } to 15
            else -> return
        }
        navigate(screen, h0(this, transaction, screen))
    }

    /** The screens' animations: the new one moves up, the others fade out. */
    fun setAnimations(transaction: FragmentTransaction) {
        transaction.setCustomAnimations(
            R.anim.sdk_pay_anim_fade_in_move_up,
            R.anim.sdk_pay_anim_fade_out,
            R.anim.sdk_pay_anim_fade_out,
            R.anim.sdk_pay_anim_fade_out,
        )
    }

    companion object {
        /** h0 10-20 set the animations as navigation.c.d(controller, transaction). */
        fun d(controller: NavigationController, transaction: FragmentTransaction) = controller.setAnimations(transaction)
    }
}
