/*
 * Drains the queued error events and posts each one to the log-event path taken from the SDK
 * config.
 */
package com.google.android.datatransport.runtime.scheduling.jobscheduling

import org.json.JSONObject
import ru.cydatia.sdk.ConfigurationKey
import ru.cydatia.sdk.SdkConfig
import ru.cydatia.sdk.SdkUtils
import ru.cydatia.sdk.TechnoscoreSdk

/** The scoring SDK's log-event sender (kind 8): posts the errors SdkUtils.logError queued to the server. */
class LogEventSender(private val kind: Int) : Runnable {
    override fun run() {
        val sdk = TechnoscoreSdk.instance
        while (true) {
            // The loop ends when poll returns null, so one run sends everything queued so far,
            // including events added while it runs.
            val event: JSONObject = SdkUtils.pendingLogs.poll() ?: return
            try {
                sdk.post(SdkConfig.getValue(ConfigurationKey.SERVER_LOGEVENT_SUFFIX), sdk.request().put("event", event))
            } catch (e: Exception) {
                // A failed post only logs a warning; the event has already left the queue, so it
                // is not retried.
                SdkUtils.logWarning("Cannot send log event", e)
            }
        }
    }
}
