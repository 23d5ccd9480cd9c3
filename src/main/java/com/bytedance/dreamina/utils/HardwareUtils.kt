package com.bytedance.dreamina.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.os.VibrationEffect
import android.os.Vibrator
import com.bytedance.dreamina.ui.utils.AppActivityRecorder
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

    /** Closes the soft keyboard of the activity on top, if one shows it. */
    @JvmStatic
    fun dismissKeyboard() {
        val activity: Activity = AppActivityRecorder.getTopActivity() ?: return
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
