package ru.rustore.sdk.scoring.internal

import android.app.Application
import android.content.Context
import android.util.Log
import ru.cydatia.sdk.Cybertonica

internal class ScoringManager(private val context: Context) {
    private var started: Boolean = false

    /**
     * Failures are logged and swallowed, and started stays false, so the next obtainSessionId
     * tries to start again.
     */
    fun startCybertonica(appId: String) {
        runCatching {
            val cybertonica = Cybertonica.getInstance()
            cybertonica.setEventId(appId, "")
            // Casting to Application throws for any other Context; runCatching catches it and the
            // start counts as failed.
            cybertonica.setApplicationContext(context as Application)
            val baseUrl = "https://scoring.example"
            cybertonica.start("example-team", baseUrl)
            cybertonica.resume()
            Log.w("ScoringManager", "CB host: $baseUrl")
            cybertonica
        }.onFailure {
            Log.e("ScoringManager", "CB start error ${it::class}: ${it.message}")
        }.onSuccess {
            started = true
        }
    }

    /**
     * Starts lazily under this object's lock, so concurrent callers start the SDK once. The !!
     * throws if no session id is available.
     */
    fun obtainSessionId(appId: String): String = synchronized(this) {
        if (!started) startCybertonica(appId)
        Cybertonica.getInstance().getSessionId()!!
    }

    public fun pauseCybertonica() {
        synchronized(this) {
            Cybertonica.getInstance().pause()
        }
    }
}
