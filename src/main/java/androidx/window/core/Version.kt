package androidx.window.core

/** The window library's version as V(3) reads it: b major, c minor, d patch. */
class i(@JvmField val b: Int, @JvmField val c: Int, @JvmField val d: Int)
