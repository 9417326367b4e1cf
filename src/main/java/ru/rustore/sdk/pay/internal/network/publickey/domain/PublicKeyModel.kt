package ru.rustore.sdk.pay.internal.network.publickey.domain

/** A signing key of the payments API: its id and its PEM text. */
internal data class PublicKeyModel(val keyId: String, val keyValue: String)
