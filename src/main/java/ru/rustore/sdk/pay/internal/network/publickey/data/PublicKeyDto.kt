/*
 * Holds one public key as received from the network: its id and its key text.
 */
package ru.rustore.sdk.pay.internal.network.publickey.data

internal data class PublicKeyDto(
    val id: String,
    val value: String,
) {
    override fun toString(): String {
        return "PublicKeyDto(id=$id, value=$value)"
    }
}
