package ru.rustore.sdk.pay.internal.network.publickey.data

import ru.rustore.sdk.pay.internal.network.session.Session

internal object SessionIdExtractor {
    /**
     * Returns the session's base address, the host the key request goes to.
     */
    val instance: ((t: Session) -> String) = { session ->
        session.url
    }
}
