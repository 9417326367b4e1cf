package ru.rustore.sdk.pay.internal.network.session

import org.json.JSONObject
import ru.cydatia.sdk.Cybertonica
import ru.rustore.sdk.pay.internal.network.NetworkRequestResult
import ru.rustore.sdk.pay.internal.network.connection.PostRequest
import ru.rustore.sdk.pay.internal.network.session.anonymous.RequestSessionLambda
import ru.rustore.sdk.pay.internal.network.session.authorized.LoggerHolder
import ru.rustore.sdk.pay.internal.network.session.authorized.PackageNameEmitter
import ru.rustore.sdk.pay.internal.network.session.authorized.ProfileFilter
import ru.rustore.sdk.pay.model.RuStorePaymentException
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

    /** The session in use, else the one [create] makes. */
    fun getSession(create: SessionCall): Single<Session> =
        SingleCreator { sessionHolder.session.get() }.flatMap { held -> held?.let { session -> SingleCreator { session } } ?: create() }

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
        val profile = Single.create(androidx.datastore.core.h0(androidx.emoji2.text.m(context, false), 28, context.packageName) as (SingleEmitter<Any?>) -> Unit)
        val authorized = SingleOperator<Any?>(profile.map(ProfileFilter.PROFILE_FILTER), ProfileFilter.ERROR_FILTER, 2).flatMap { signedIn ->
            if (signedIn != true) SingleCreator<Session?> { null }
            else Single.create(PackageNameEmitter(dependencies.paymentServiceBinder, context, false) as (SingleEmitter<Any?>) -> Unit)
                .map { info -> kotlinx.coroutines.j0(LoggerHolder(anonymousSessionSource.logging.logger))(info) as Session? }
        }
        return SingleOperator<Session?>(authorized, { _: Throwable -> null }, 2).flatMap { session ->
            session?.let { SingleCreator { it } } ?: SingleCreator { tokenRequest() }
                .flatMap { request -> RequestSessionLambda(dependencies, 1)(RequestSessionLambda(dependencies, 0)(request)) as Single<NetworkRequestResult> }
                .map(::parseAnonymous)
        }.map { session -> session.also(::set) }
    }

    /** Web and anonymous sessions also go in their own slot. */
    fun set(session: Session) {
        when (session) {
            is WebSession -> webSessionHolder.session.set(session)
            is AnonymousSession -> anonymousSessionHolder.session.set(session)
            is AuthorizedSession -> {}
        }
        sessionHolder.session.set(session)
    }

    /** POST v1/monetization/api/token/anonymous with the package name, the app signature and the scoring session id. */
    private fun tokenRequest(): PostRequest {
        val dependencies = anonymousSessionSource.httpClient
        Cybertonica.getInstance().setEventId("anonymous_payment_token_request", "")
        val scoringSessionId = dependencies.scoringManager.obtainSessionId("anonymous_payment_token_request")
        val body = JSONObject(
            mapOf("packageName" to dependencies.context.packageName, "signature" to dependencies.appSignatureFactory.signature()),
        ).toString().replace("\\", "")
        return PostRequest("v1/monetization/api/token/anonymous", body, mapOf("ct-session-id" to scoringSessionId))
    }

    /** `{body: {url, jwe, sandboxEnabled?}}`; a bad reply is reported and fails as a common exception. */
    private fun parseAnonymous(response: NetworkRequestResult): Session = runCatching {
        val body = JSONObject(response.responseBody).getJSONObject("body")
        val sandboxEnabled = body.has("sandboxEnabled") && !body.isNull("sandboxEnabled") && body.getBoolean("sandboxEnabled")
        AnonymousSession(body.getString("url"), body.getString("jwe"), sandboxEnabled)
    }.getOrElse { error ->
        val exception = RuStorePaymentException.RuStorePaymentCommonException(
            "Error deserialization of anonymous session. Message: ${error.message}",
        )
        ru.ok.tracer.lite.crash.report.a.a(anonymousSessionSource.logging.logger.tracer, exception)
        throw exception
    }
}

/** What getSession calls when no session is held: a new one (kind 0 is the only one the code makes). */
internal class SessionCall(private val sessionManager: SessionManager, private val kind: Int) : () -> Single<Session> {
    override fun invoke(): Single<Session> = sessionManager.createNewSession()
}
