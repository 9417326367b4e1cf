package ru.rustore.sdk.reactive.core

import android.util.Log

/** The onError of subscribers that give none: logs the error. */
object DefaultCallback : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Log.w("RuStoreReactive", "Unhandled error", error)
    }
}
