/*
 * Describes an HTTP GET request to one endpoint, with the method fixed to GET and no body.
 */
package ru.rustore.sdk.pay.internal.network.connection

data class GetRequest(
    override val urlEndpoint: String
) : Request {
    override val method: String = "GET"
    /**
     * Headers are always empty, so two GetRequests hash the same whenever their endpoints match.
     */
    override val headers: Map<String, String>
        get() = emptyMap()

    override fun hashCode(): Int {
        return urlEndpoint.hashCode() * 31 + headers.hashCode()
    }

    override fun toString(): String {
        return "Get(urlEndpoint=$urlEndpoint, headers=$headers)"
    }
}
