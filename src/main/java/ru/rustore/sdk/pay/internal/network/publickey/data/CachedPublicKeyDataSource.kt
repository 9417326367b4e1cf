package ru.rustore.sdk.pay.internal.network.publickey.data

import android.content.SharedPreferences
import ru.rustore.sdk.pay.internal.network.publickey.domain.PublicKeyModel

/** The keys stored in the "PublicCertificatePrefs" preferences, key id to PEM. */
internal class CachedPublicKeyDataSource(val preferences: SharedPreferences) {

    fun get(keyId: String): PublicKeyModel? = preferences.getString(keyId, null)?.let { PublicKeyModel(keyId, it) }

    fun save(key: PublicKeyModel) {
        preferences.edit().putString(key.keyId, key.keyValue).commit()
    }
}
