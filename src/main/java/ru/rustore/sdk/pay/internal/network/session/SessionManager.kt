package ru.rustore.sdk.pay.internal.network.session

import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.pay.internal.network.session.anonymous.RequestSessionLambda
import ru.rustore.sdk.pay.internal.network.session.authorized.LoggerHolder
import ru.rustore.sdk.pay.internal.network.session.authorized.PackageNameEmitter
import ru.rustore.sdk.pay.internal.network.session.authorized.ProfileFilter
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.SingleCreator
import ru.rustore.sdk.reactive.single.SingleEmitter
import ru.rustore.sdk.reactive.single.SingleOperator
import ru.rustore.sdk.pay.internal.network.session.anonymous.AnonymousSession as AnonymousSessionSource

/** Holds the session the calls use and makes new ones: the store app's authorized one, else an anonymous one from the token endpoint. */
internal class SessionManager(private val anonymousSessionSource: AnonymousSessionSource) {
    val sessionHolder = SessionHolder()
    val anonymousSessionHolder = SessionHolder()
    val webSessionHolder = SessionHolder()

    /** j0 kind 5: web and anonymous sessions also go in their own slot, then each becomes the one in use. */
    @Suppress("UNCHECKED_CAST")
    val set = kotlinx.coroutines.j0(
        1, this, SessionManager::class.java, "set", "set(Lru/rustore/sdk/pay/internal/network/session/Session;)V", 0, 5,
    ) as (Session) -> Unit

    /** The session in use (a web one through V 23, an anonymous one through V 24), else the one [create] makes. */
    @Suppress("UNCHECKED_CAST")
    fun getSession(create: SessionCall): Single<Session> = SingleCreator { sessionHolder.session.get() }.flatMap { held ->
        when (held) {
            null -> create()
            is AuthorizedSession -> SingleCreator { held }
            else -> SingleCreator(androidx.datastore.core.V(if (held is WebSession) 23 else 24, held) as () -> Session)
        }
    }

    /** On a 401: the session in use; an anonymous or authorized one is dropped so that a new one is made. */
    fun refreshSession(): Single<Session> = SingleCreator {
        val session = checkNotNull(sessionHolder.session.get()) { "No session to refresh" }
        if (session !is WebSession) {
            sessionHolder.session.compareAndSet(session, null)
            anonymousSessionHolder.session.compareAndSet(session, null)
        }
        session
    }

    /**
     * The store app's payment info as an authorized session when the user is signed in there (the
     * store's user profile loads); otherwise (no store app, no profile, or an error) the token
     * endpoint's anonymous session. The new one becomes the one in use.
     */
    @Suppress("UNCHECKED_CAST")
    fun createNewSession(): Single<Session> {
        val dependencies = anonymousSessionSource.httpClient
        val context = dependencies.context
        // h0's last branch (28, past its numbered ones) reads the store's user profile.
        val profile = Single.create(androidx.datastore.core.h0(androidx.emoji2.text.AppContextHolder(context, false), 28, context.packageName) as (SingleEmitter<Any?>) -> Unit)
        val authorized = SingleOperator<Any?>(profile.map(ProfileFilter.PROFILE_FILTER), ProfileFilter.ERROR_FILTER, 2).flatMap { signedIn ->
            if (signedIn != true) SingleCreator<Session?> { null }
            else Single.create(PackageNameEmitter(dependencies.paymentServiceBinder, context, false) as (SingleEmitter<Any?>) -> Unit)
                .map { info -> kotlinx.coroutines.j0(LoggerHolder(anonymousSessionSource.logging.logger))(info) as Session? }
        }
        return SingleOperator<Session?>(authorized, { _: Throwable -> null }, 2).flatMap { session ->
            session?.let { SingleCreator { it } } ?: SingleCreator(androidx.datastore.core.V(22, dependencies))
                .flatMap { request -> RequestSessionLambda(dependencies, 1)(RequestSessionLambda(dependencies, 0)(request)) as Single<NetworkRequestResult> }
                .map { response -> androidx.datastore.core.L(20, anonymousSessionSource)(response) as Session }
        }.map { session -> session.also(set) }
    }
}

/** What getSession calls when no session is held: a new one (kind 0 is the only one the code makes). */
internal class SessionCall(private val sessionManager: SessionManager, private val kind: Int) : () -> Single<Session> {
    override fun invoke(): Single<Session> = sessionManager.createNewSession()
}
