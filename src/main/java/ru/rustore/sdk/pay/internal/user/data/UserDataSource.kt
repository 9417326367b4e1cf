package ru.rustore.sdk.pay.internal.user.data

import ru.rustore.sdk.pay.internal.network.session.AuthorizedSession
import ru.rustore.sdk.pay.internal.network.session.SessionManager

/** The user as the payments session shows them. */
internal class UserDataSource(private val sessionManager: SessionManager) {
    /** Whether the user pays through the store app: the session in use is the one the store app gave. */
    fun isRuStoreInstalled() = sessionManager.sessionHolder.session.get() is AuthorizedSession
}
