/*
 * Holds a web session factory together with the session manager.
 */
package ru.rustore.sdk.pay.internal.network.session.web

import ru.rustore.sdk.pay.internal.network.session.SessionManager

internal class WebSessionHolder(
    val webSessionFactory: WebSessionFactory,
    val sessionManager: SessionManager
)
