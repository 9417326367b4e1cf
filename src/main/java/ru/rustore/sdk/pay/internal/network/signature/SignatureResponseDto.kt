/*
 * Holds a key id, a Base64 signature value and response data.
 */
package ru.rustore.sdk.pay.internal.network.signature

internal data class SignatureResponseDto(
    val keyId: String,
    val value: String,
    val responseData: String
)
