package okhttp3

/** okhttp's Address as e(1) reads it: h is its URL. */
class a(@JvmField val h: HttpUrl) {
    /** The address's URL as e(1) reads it: d is the host. */
    class HttpUrl(@JvmField val d: String)
}
