package ru.rustore.sdk.pay.internal.network.publickey.data

import android.content.SharedPreferences

/** The keys stored in the "PublicCertificatePrefs" preferences, key id to PEM. */
internal class CachedPublicKeyDataSource(val preferences: SharedPreferences)
