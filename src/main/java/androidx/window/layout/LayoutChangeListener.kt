package androidx.window.layout

/** A listener of window layout changes, registered with the window backend (adapter.a). */
interface i
