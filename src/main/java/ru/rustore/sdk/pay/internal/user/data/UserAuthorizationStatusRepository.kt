package ru.rustore.sdk.pay.internal.user.data

import ru.rustore.sdk.pay.internal.network.session.AnonymousSession
import ru.rustore.sdk.pay.internal.network.session.AuthorizedSession
import ru.rustore.sdk.pay.internal.network.session.Session
import ru.rustore.sdk.pay.internal.network.session.SessionManager
import ru.rustore.sdk.pay.internal.network.session.WebSession
import ru.rustore.sdk.pay.model.UserAuthorizationStatus

/** The user's authorization status: what the session of [sessionManager] says, through [mapper]. */
class UserAuthorizationStatusRepository internal constructor(internal val sessionManager: SessionManager, internal val mapper: AuthorizationStatusMapper)

/** A session to the status: the store app's session and a web sign-in are a signed-in user's, an anonymous one is not. */
internal class AuthorizationStatusMapper {
    fun mapToModel(session: Session) = when (session) {
        is AuthorizedSession, is WebSession -> UserAuthorizationStatus.AUTHORIZED
        is AnonymousSession -> UserAuthorizationStatus.UNAUTHORIZED
    }
}
