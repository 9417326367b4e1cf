package androidx.window.core

/** The window library's version as V(3) reads it. */
class Version(@JvmField val major: Int, @JvmField val minor: Int, @JvmField val patch: Int)
