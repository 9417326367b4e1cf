package ru.rustore.sdk.pay.internal.network.session.anonymous

import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest

/** The app's signature for the anonymous token request: SHA-256 of its signing certificate, in hex. */
internal class AppSignatureFactory(private val context: Context) {

    @Suppress("DEPRECATION")
    fun signature(): String {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
        val certificate = packageInfo.signatures?.firstOrNull()?.toByteArray() ?: return ""
        return MessageDigest.getInstance("SHA-256").digest(certificate)
            .joinToString("") { ByteHexFormatter.INSTANCE(it) as String }
    }
}
