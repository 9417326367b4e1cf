/*
 * Holds a set of pins and an optional chain cleaner. It offers a host check that fails whenever
 * the set has any pin, value equality over both fields, and a shared DEFAULT instance with no pins
 * and no cleaner.
 */
package okhttp3

import java.security.cert.X509Certificate
import okhttp3.internal.platform.d

class CertificatePinner (
    val pins:Set<*>,
    val certificateChainCleaner: d?
)
{
    // Any configured pin makes the check fail.
    fun check(hostname: String, cleanedPeerCertificatesFn: () -> List<X509Certificate>) {
        // The cleaned-certificate function is never invoked, so with an empty set, as in DEFAULT,
        // check returns without touching the peer chain.
        val iterator = pins.iterator()
        if (iterator.hasNext()) {
            iterator.next()
            throw ClassCastException()
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is CertificatePinner &&
                other.pins == pins &&
                other.certificateChainCleaner == certificateChainCleaner
    }

    override fun hashCode(): Int {
        // Starts from a fixed seed and adds the pins' hash, then multiplies by 41 and adds the
        // cleaner's hash, or 0 when it is null, so instances equal under equals hash alike.
        var result = 1517
        result += pins.hashCode()
        result = 41 * result + (certificateChainCleaner?.hashCode() ?: 0)
        return result
    }

    companion object {
        val DEFAULT = CertificatePinner(
            buildList<Any> {

            }.toSet(),
            null
        )
    }
}
