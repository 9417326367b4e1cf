package okhttp3

import java.security.cert.Certificate

/** okhttp's Handshake as V(9) and e(1) read it: a() gives the peer's certificates. */
class k(private val peerCertificates: List<Certificate>) {
    fun a(): List<Certificate> = peerCertificates
}
