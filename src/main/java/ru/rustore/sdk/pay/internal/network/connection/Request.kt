package ru.rustore.sdk.pay.internal.network.connection

/** A call to the payments API: path relative to the base address, HTTP method and own headers. */
interface Request {
    val urlEndpoint: String
    val method: String
    val headers: Map<String, String>
}

/** The request as the retry after a 401 carries it. */
internal typealias NetworkRequest = Request
