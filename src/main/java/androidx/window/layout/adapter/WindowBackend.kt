package androidx.window.layout.adapter

import androidx.window.layout.LayoutChangeListener

/** The window backend (platform or extensions side) as b(1) calls it. */
interface WindowBackend {
    /** Stops sending layout changes to the listener. */
    fun unregisterLayoutChangeCallback(listener: LayoutChangeListener)
}
