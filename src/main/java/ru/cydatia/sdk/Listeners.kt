package ru.cydatia.sdk

import android.util.Log

/** Receives the SDK's errors (Cybertonica.subscribe). */
fun interface CybertonicaListener {
    fun onError(error: Throwable)
}

/** The listener start installs when none is set: logs each error at the given android.util.Log priority. */
class DefaultListener(private val priority: Int) : CybertonicaListener {
    override fun onError(error: Throwable) {
        Log.println(priority, "Cybertonica", error.toString())
    }
}

/** Logs what escapes a task on the SDK's handler thread. */
class ThreadExceptionHandler : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, e: Throwable) {
        SdkUtils.logError("Uncaught exception in ${thread.name}", e)
    }
}
