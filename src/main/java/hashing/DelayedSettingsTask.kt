package hashing

import com.lm.components.settings.SettingsManager

/** A second settings refresh a while after start, off the main thread. */
object DelayedSettingsTask {
    fun doOnNewThread() {
        Thread({ SettingsManager.updateSettings(false) }, "DelayedSettingsTask").start()
    }
}
