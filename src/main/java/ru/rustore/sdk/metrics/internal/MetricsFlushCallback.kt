package ru.rustore.sdk.metrics.internal

import android.util.Log

/** The metrics sender's flush callbacks: kind 0 gets the error and logs it, kind 1 the success. */
class MetricsFlushCallback(@Suppress("UNUSED_PARAMETER") sender: com.google.android.gms.common.api.internal.n, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 0) Log.w("Metrics", "Sending stored events failed", value as Throwable)
    }
}
