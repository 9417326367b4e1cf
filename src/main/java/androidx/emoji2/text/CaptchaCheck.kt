package androidx.emoji2.text

import android.util.Pair
import org.json.JSONArray
import ru.cydatia.sdk.CaptchaVerifyCallback
import ru.cydatia.sdk.Cybertonica
import ru.cydatia.sdk.captchaRequest
import ru.cydatia.sdk.onMainThread

/**
 * The scoring SDK's captcha check: sends the answer (kind 20: v1 text; 21: v2 points, as [x, y]
 * pairs) and tells the callback on the main thread whether it was right.
 */
class CaptchaCheck(
    private val cybertonica: Cybertonica,
    private val captchaId: String?,
    private val answer: Any?,
    private val kind: Int,
    private val callback: CaptchaVerifyCallback,
) : Runnable {
    override fun run() {
        val reply = captchaRequest(cybertonica, "/v${kind - 19}/captcha/verify") {
            put("captcha_id", captchaId)
            put("answer", if (kind == 21) JSONArray((answer as Collection<*>).map { (it as Pair<*, *>).let { p -> JSONArray().put(p.first).put(p.second) } }) else answer)
        }
        onMainThread { callback.onVerified(reply?.optBoolean("success") == true) }
    }
}
