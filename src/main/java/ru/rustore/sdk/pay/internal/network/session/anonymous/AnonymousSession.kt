/*
 * Pairs the session dependencies with a logger holder for the anonymous session.
 */
package ru.rustore.sdk.pay.internal.network.session.anonymous

internal class AnonymousSession(
    val httpClient: SessionDependencies,
    val logging: LoggerHolder
)
