package ru.rustore.sdk.pay.internal.presentation.ui.card

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Gives a web page's gestures to the page while a finger is down, so the sheet around it does
 * not take its scrolling. [mode] is the screen: 0 new card, 1 saved card, 2 sign-in; all behave the same.
 */
internal class NestedScrollTouchListener(@Suppress("UNUSED_PARAMETER") mode: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        view.parent?.requestDisallowInterceptTouchEvent(event.actionMasked != MotionEvent.ACTION_UP)
        return false
    }
}
