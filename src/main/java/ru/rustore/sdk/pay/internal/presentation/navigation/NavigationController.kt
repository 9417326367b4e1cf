package ru.rustore.sdk.pay.internal.presentation.navigation

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import ru.n3studio.words.R
import ru.rustore.sdk.pay.internal.presentation.ui.PayActivity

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
