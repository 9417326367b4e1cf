package ru.rustore.sdk.pay.internal.network.session

import java.util.concurrent.atomic.AtomicReference

/** A payments API session: the base address the calls go to, its token, and whether it is a sandbox. */
internal sealed class Session(val url: String, val token: String, val sandboxEnabled: Boolean)

/** From the anonymous token endpoint; renewed on a 401. */
internal class AnonymousSession(url: String, token: String, sandboxEnabled: Boolean) : Session(url, token, sandboxEnabled)

/** From the store app's payment info; renewed on a 401. */
internal class AuthorizedSession(url: String, token: String, sandboxEnabled: Boolean) : Session(url, token, sandboxEnabled)

/** From the web sign-in; a 401 on it stands, since only a new sign-in renews it. */
internal class WebSession(url: String, token: String, sandboxEnabled: Boolean) : Session(url, token, sandboxEnabled)

/** One slot of SessionManager. */
internal class SessionHolder {
    val session = AtomicReference<Session?>()
}
