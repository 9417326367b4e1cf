package ru.rustore.sdk.pay.internal.network.publickey.data

import ru.rustore.sdk.pay.internal.network.session.Session

internal object SessionIdExtractor {
    /**
     * Returns the id untyped, as Any?.
     */
    val instance: ((t: Session) -> Any?) = { session ->
        session.sessionId
    }
}
