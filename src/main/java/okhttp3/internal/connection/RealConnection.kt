package okhttp3.internal.connection

/** okhttp's connection as V(9) reads it: the handshake of its TLS session, null before one. */
class RealConnection {
    @JvmField var handshake: okhttp3.Handshake? = null
}
