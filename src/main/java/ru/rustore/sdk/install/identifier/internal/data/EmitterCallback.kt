package ru.rustore.sdk.install.identifier.internal.data

import kotlin.jvm.internal.Lambda
import ru.rustore.sdk.reactive.single.SingleEmitter

/** A store service's answer into a Single: kinds 0, 2 and 7 emit the value, the others the error. */
class EmitterCallback(private val emitter: SingleEmitter<Any?>, private val kind: Int) :
    Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(p1: Any?) = when (kind) {
        0, 2, 7 -> emitter.onSuccess(p1)
        else -> emitter.onError(p1 as Throwable)
    }
}
