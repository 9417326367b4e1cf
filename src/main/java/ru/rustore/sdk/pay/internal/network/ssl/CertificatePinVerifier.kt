/*
 * Tests a connected HTTPS connection's server certificates against a trust manager's accepted
 * issuers and throws when none matches.
 */
package ru.rustore.sdk.pay.internal.network.ssl

import java.security.cert.X509Certificate
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

/** Checks that the server's chain is signed by one of the bundled CA certificates. */
internal class CertificatePinVerifier(private val trustManager: X509TrustManager) {

    fun verify(connection: HttpsURLConnection) {
        val pinned = trustManager.acceptedIssuers
        val chain = connection.serverCertificates.filterIsInstance<X509Certificate>()
        // verify throws on a wrong key, so runCatching turns each try into true or false; one
        // match anywhere in the chain is enough.
        if (chain.none { cert -> pinned.any { ca -> runCatching { cert.verify(ca.publicKey) }.isSuccess } }) {
            throw SSLPeerUnverifiedException("No pinned certificate for ${connection.url.host}")
        }
    }
}
