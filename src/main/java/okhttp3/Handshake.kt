package okhttp3

import java.security.cert.Certificate

/** okhttp's Handshake as V(9) and e(1) read it: the peer's certificates. */
class Handshake(private val peerCertificates: List<Certificate>) {
    fun peerCertificates(): List<Certificate> = peerCertificates
}
