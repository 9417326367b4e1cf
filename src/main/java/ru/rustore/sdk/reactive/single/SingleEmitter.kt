package ru.rustore.sdk.reactive.single

/** Where a Single's work reports: one onSuccess or one onError. */
interface SingleEmitter<T> {
    fun onSuccess(value: T)
    fun onError(error: Throwable)
}
