package androidx.window.layout

/** The window-info tracker as b(1) reads it: c is its window backend. */
class b(@JvmField val c: androidx.window.layout.adapter.a)
