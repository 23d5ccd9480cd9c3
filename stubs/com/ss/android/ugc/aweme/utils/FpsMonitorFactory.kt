// Stand-in for the frame-rate monitor library: one monitor per scene, keeping its extras and
// whether it runs.
package com.ss.android.ugc.aweme.utils

object FpsMonitorFactory {
    private val monitors = HashMap<String, FpsMonitor>()

    @Synchronized
    fun create(scene: String): FpsMonitor = monitors.getOrPut(scene) { FpsMonitor(scene) }

    class FpsMonitor(val scene: String) {
        val extras = LinkedHashMap<String, Any?>()
        var running = false
            private set

        fun putExtra(key: String, value: Any?) {
            extras[key] = value
        }

        fun start() {
            running = true
        }

        fun stop() {
            running = false
        }
    }
}
