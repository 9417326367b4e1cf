/*
 * Starts the Cybertonica singleton on first demand and hands out its session id, and pauses it
 * under this object's lock. startCybertonica sets the event channel and attaches the application
 * context before start, which throws without one. It then reads the server URL and team from
 * manifest meta-data with built-in fallbacks and sets started only when every step succeeds.
 */
package ru.rustore.sdk.scoring.internal

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import ru.cydatia.sdk.Cybertonica

internal class ScoringManager(private val context: Context) {
    private var started: Boolean = false

    fun startCybertonica(appId: String) {
        // Any failure, such as the context not being an Application or an exception from start, is
        // only logged and leaves started false, so the next obtainSessionId tries again.
        runCatching {
            val cybertonica = Cybertonica.getInstance()
            cybertonica.setEventId(appId, "")
            cybertonica.setApplicationContext(context as Application)
            // The app's manifest meta-data may name another scoring server and team.
            val settings = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
            val baseUrl = settings?.getString("ru.rustore.sdk.scoring.url") ?: "https://scoring.example"
            cybertonica.start(settings?.getString("ru.rustore.sdk.scoring.team") ?: "example-team", baseUrl)
            cybertonica.resume()
            Log.w("ScoringManager", "CB host: $baseUrl")
            cybertonica
        }.onFailure {
            Log.e("ScoringManager", "CB start error ${it::class}: ${it.message}")
        }.onSuccess {
            started = true
        }
    }

    fun obtainSessionId(appId: String): String = synchronized(this) {
        if (!started) startCybertonica(appId)
        Cybertonica.getInstance().getSessionId()!!
    }

    /** obtainSessionId under the name okhttp3.e 5-6 call. */
    fun b(appId: String) = obtainSessionId(appId)

    public fun pauseCybertonica() {
        synchronized(this) {
            Cybertonica.getInstance().pause()
        }
    }
}
