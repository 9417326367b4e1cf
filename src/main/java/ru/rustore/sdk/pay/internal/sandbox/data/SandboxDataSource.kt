package ru.rustore.sdk.pay.internal.sandbox.data

import ru.rustore.sdk.pay.internal.network.session.SessionManager

/** The sandbox flag of the payments session in use ("sandboxEnabled"); false while there is none. */
internal class SandboxDataSource(private val sessionManager: SessionManager) {
    fun isSandbox() = sessionManager.sessionHolder.session.get()?.sandboxEnabled == true
}
