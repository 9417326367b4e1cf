package androidx.window.layout.adapter

import androidx.window.layout.i

/** The window backend (platform or extensions side) as b(1) calls it: a stops sending layout changes to the listener. */
interface a {
    fun a(listener: i)
}
