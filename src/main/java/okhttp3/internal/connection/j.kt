package okhttp3.internal.connection

/** okhttp's connection as V(9) reads it: e_3 is the handshake of its TLS session, null before one. */
class j {
    @JvmField var e_3: okhttp3.k? = null
}
