package okhttp3

/** okhttp's Address as e(1) reads it: its URL. */
class Address(@JvmField val url: HttpUrl) {
    /** The address's URL as e(1) reads it: its host. */
    class HttpUrl(@JvmField val host: String)
}
