// Stand-in for the Lynx service SDK's settings store: the time of the settings it holds.
package com.bytedance.lynx.service.settings

class LynxSettingsManager private constructor() {
    /** The server's time of the settings held (seconds); 0 before any. */
    @Volatile
    var settingsTime: Long = 0L

    companion object {
        private val instance = LynxSettingsManager()

        @JvmStatic
        fun getInstance(): LynxSettingsManager = instance
    }
}
