/*
 * Describes an HTTP POST request: an endpoint, an optional string body and caller-supplied
 * headers, with the method fixed to POST.
 */
package ru.rustore.sdk.pay.internal.network.connection

data class PostRequest(
    override val urlEndpoint: String,
    val body: String?,
    override val headers: Map<String, String>
) : Request {
    override val method: String = "POST"

    override fun hashCode(): Int {
        var result = urlEndpoint.hashCode()
        result = 31 * result + headers.hashCode()
        // This folds the endpoint, headers and body with the 31 multiplier. A null body adds 0, so
        // the hash never throws on a missing body.
        result = 31 * result + (body?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Post(urlEndpoint=$urlEndpoint, headers=$headers, body=$body)"
    }
}
