/*
 * Routes a value to t by kind: kinds 0, 2 and 4 cast it to Throwable and pass it to n, and any
 * other kind passes it unchanged to p.
 */
package ru.rustore.sdk.pay.internal.utils

import io.flutter.embedding.engine.systemchannels.o

class ResultForwarder(val t: o, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(it: Any?) {
        when (kind) {
            0 -> t.n(it as Throwable)
            1 -> t.p(it)
            2 -> t.n(it as Throwable)
            3 -> t.p(it)
            4 -> t.n(it as Throwable)
            else -> t.p(it)
        }
    }
}
