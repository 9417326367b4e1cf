package androidx.datastore.core

/** DataStore's final state: the store ended with [finalException] (L(0) caches it when the writer stops). */
class FinalState(@JvmField val finalException: Throwable)
