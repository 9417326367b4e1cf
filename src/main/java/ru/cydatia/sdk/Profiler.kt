package ru.cydatia.sdk

import org.json.JSONObject

/** Times the SDK's start and init steps; CybertonicaInnerCollector reports the durations. */
class Profiler {
    private val started = HashMap<String, Long>()
    private val durations = LinkedHashMap<String, Long>()

    @Synchronized
    fun start(name: String) {
        started[name] = System.nanoTime()
    }

    @Synchronized
    fun stop(name: String) {
        started.remove(name)?.let { durations[name] = (System.nanoTime() - it) / 1_000_000 }
    }

    /** Milliseconds per step. */
    @Synchronized
    fun toJson() = JSONObject(durations as Map<*, *>)

    companion object {
        @JvmField
        val instance = Profiler()
    }
}
