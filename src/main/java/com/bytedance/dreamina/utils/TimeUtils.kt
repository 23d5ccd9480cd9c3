package com.bytedance.dreamina.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {

    /** [timeMs] in the device's time zone, laid out by the SimpleDateFormat [pattern]. */
    @JvmStatic
    fun formatTime(timeMs: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timeMs))

    /**
     * A play position or length as mm:ss (h:mm:ss from an hour on). [floor] drops a part second,
     * as a position does; otherwise it counts as a whole one, so a 7.5 s clip shows 00:08.
     */
    @JvmStatic
    fun formatTime(timeMs: Int, floor: Boolean): String {
        val seconds = if (floor) timeMs / 1000 else (timeMs + 999) / 1000
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val sec = seconds % 60
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, sec)
        else String.format(Locale.US, "%02d:%02d", m, sec)
    }
}
