package ru.rustore.sdk.pay.internal.network.session.web

import org.json.JSONObject
import ru.rustore.sdk.pay.internal.logging.Logger
import ru.rustore.sdk.pay.internal.network.session.WebSession
import ru.rustore.sdk.pay.model.RuStorePaymentException

/** Makes the web sign-in's session; [logger] gets its parse errors. */
internal class WebSessionFactory(val logger: Logger) {
    /** The sign-in page's pay info `{url, jwe, sandboxEnabled?}`; a bad one is reported and fails as a common exception. */
    fun create(payInfo: String): WebSession = runCatching {
        val json = JSONObject(payInfo)
        val sandboxEnabled = json.has("sandboxEnabled") && !json.isNull("sandboxEnabled") && json.getBoolean("sandboxEnabled")
        WebSession(json.getString("url"), json.getString("jwe"), sandboxEnabled)
    }.getOrElse { error ->
        val exception = RuStorePaymentException.RuStorePaymentCommonException(
            "Error deserialization of web session. Message: ${error.message}",
        )
        ru.ok.tracer.lite.crash.report.a.a(logger.tracer, exception)
        throw exception
    }
}
