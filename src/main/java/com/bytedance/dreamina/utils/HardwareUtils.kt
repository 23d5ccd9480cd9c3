package com.bytedance.dreamina.utils

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import com.bytedance.dreamina.utils.base.ModuleCommon

object HardwareUtils {
    private val vibrator: Vibrator?
        get() = ModuleCommon.getApplication().getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

    /** Vibrates with the on/off timings of [pattern] (ms, starting with a pause); repeats it if asked. */
    @JvmStatic
    fun vibrate(pattern: LongArray, isRepeat: Boolean) {
        val timings = longArrayOf(0L) + pattern
        vibrator?.vibrate(VibrationEffect.createWaveform(timings, if (isRepeat) 0 else -1))
    }

    /** One short tick. */
    @JvmStatic
    fun vibrate() = vibrate(longArrayOf(20L), false)

    @JvmStatic
    fun cancelVibrate() {
        vibrator?.cancel()
    }
}
