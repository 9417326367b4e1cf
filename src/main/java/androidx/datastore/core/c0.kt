package androidx.datastore.core

/** DataStore's final state: the store ended with [a] (L(0) caches it when the writer stops). */
class c0(@JvmField val a: Throwable)
