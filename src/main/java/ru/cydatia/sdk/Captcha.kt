package ru.cydatia.sdk

import android.os.Handler
import android.os.Looper
import org.json.JSONObject

/** Receives a captcha from the scoring server, or null when none could be had. */
fun interface CaptchaCallback {
    fun onCaptcha(captcha: JSONObject?)
}

/** Receives whether a captcha answer was right. */
fun interface CaptchaVerifyCallback {
    fun onVerified(success: Boolean)
}

/** Fetches a captcha (kind 0: v1, 1: v2) and hands it to the callback on the main thread. */
class CaptchaTask(private val cybertonica: Cybertonica, private val kind: Int, private val callback: CaptchaCallback) : Runnable {
    override fun run() {
        val captcha = captchaRequest(cybertonica, "/v${kind + 1}/captcha") {}
        onMainThread { callback.onCaptcha(captcha) }
    }
}

/** Posts the request fields plus [fields] to a captcha [path] of a started SDK; the reply or null. */
internal fun captchaRequest(cybertonica: Cybertonica, path: String, fields: JSONObject.() -> Unit): JSONObject? {
    if (!cybertonica.isStarted) return null
    val sdk = TechnoscoreSdk.instance
    return try {
        sdk.post(path, sdk.request().apply(fields))
    } catch (e: Exception) {
        SdkUtils.logWarning("Captcha request failed", e)
        null
    }
}

internal fun onMainThread(block: () -> Unit) {
    (TechnoscoreSdk.instance.mainHandler ?: Handler(Looper.getMainLooper())).post(block)
}
