/*
 * Turns PEM-style public key text into a Java RSA PublicKey by stripping the PEM framing, decoding
 * the Base64 body and reading it as an X.509 key spec.
 */
package ru.rustore.sdk.pay.internal.network.publickey.data

import android.util.Base64
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.regex.Pattern
import ru.rustore.sdk.pay.internal.network.publickey.domain.PublicKeyModel

internal object PublicKeyParser {

    fun toPublicKey(publicKey: PublicKeyModel): PublicKey {

        // This removes newline characters and the PEM header and footer, so only the Base64 body
        // is left for decoding.
        val trimmedPublicKey = Pattern.compile("\\n").matcher(publicKey.keyValue).replaceAll("")
            .replace("-----BEGIN PUBLIC KEY-----", "")
            .replace("-----END PUBLIC KEY-----", "")

        val publicBytes = Base64.decode(trimmedPublicKey, Base64.DEFAULT)
        val keySpec = X509EncodedKeySpec(publicBytes)
        val keyFactory = KeyFactory.getInstance("RSA")

        // This throws if the text isn't valid Base64 or the bytes aren't an X.509 RSA key. Nothing
        // here catches the error.
        return keyFactory.generatePublic(keySpec)
    }
}
