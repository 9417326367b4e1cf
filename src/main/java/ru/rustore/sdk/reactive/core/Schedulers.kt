package ru.rustore.sdk.reactive.core

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/** The threads reactive chains run on; a scheduler is an Executor. */
object Schedulers {
    private fun threads(name: String) = ThreadFactory { Thread(it, "rustore-$name").apply { isDaemon = true } }

    /** The io pool: grows as needed, idle threads end after a minute. */
    @JvmField
    val executor: Lazy<ThreadPoolExecutor> = lazy {
        ThreadPoolExecutor(0, Int.MAX_VALUE, 60, TimeUnit.SECONDS, SynchronousQueue(), threads("io"))
    }
    private val backgroundExecutor = lazy {
        ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, LinkedBlockingQueue(), threads("background"))
    }
    /** The timer behind Single.delay. */
    internal val timer = lazy { ScheduledThreadPoolExecutor(1, threads("timer")) }
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun io(): Executor = executor.value

    /** One thread, so low-priority work such as analytics runs in order. */
    @JvmStatic
    fun background(): Executor = backgroundExecutor.value

    /** Posts to the main Looper. */
    @JvmStatic
    fun main(): Executor = Executor { mainHandler.post(it) }
}
