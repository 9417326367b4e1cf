/*
 * Formats one number as two lowercase hex digits from its low byte, e.g. 10 gives 0a and -1 gives
 * ff.
 */
package ru.rustore.sdk.pay.internal.network.session.anonymous

import kotlin.jvm.internal.Lambda

internal class ByteHexFormatter(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return String.format("%02x", (p1 as Number).toByte())
    }

    companion object {
        @JvmField
        val INSTANCE = ByteHexFormatter(1)
    }
}
