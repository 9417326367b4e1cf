package ru.rustore.sdk.metrics.internal

import com.google.android.gms.common.api.internal.ResultHolder

// Both callbacks only read the holder's result and ignore the value.
internal fun ResultHolder.onErrorCallback(): (Throwable) -> Unit = { result }

internal fun ResultHolder.onSuccessCallback(): (Unit) -> Unit = { result }
