package androidx.window.layout

/** A listener of window layout changes, registered with the window backend. */
interface LayoutChangeListener
