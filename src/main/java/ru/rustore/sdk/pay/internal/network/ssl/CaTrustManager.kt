/*
 * Turns PEM certificate texts into an X509TrustManager whose key store holds just those
 * certificates, so its accepted issuers are that list.
 */
package ru.rustore.sdk.pay.internal.network.ssl

import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/** The trust manager over the bundled CA certificates (the PEM texts ServiceFactory 28 reads). */
internal object CaTrustManager {

    fun create(certificates: List<String>): X509TrustManager {
        val factory = CertificateFactory.getInstance("X.509")
        // load(null, null) makes an empty key store; without it setCertificateEntry throws.
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null, null) }
        // Aliases run ca0, ca1 and on in list order; a PEM that fails to parse throws.
        certificates.forEachIndexed { index, pem ->
            keyStore.setCertificateEntry("ca$index", factory.generateCertificate(pem.byteInputStream()))
        }
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(keyStore)
        // first() throws if the factory gives no X509TrustManager.
        return trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }
}
