/*
 * Carries the session manager that the public key fetch uses to get a session and its base URL.
 */
package ru.rustore.sdk.pay.internal.network.publickey.data

import ru.rustore.sdk.pay.internal.network.session.SessionManager

internal class PublicKeyHostProvider(
    val sessionManager: SessionManager
)
