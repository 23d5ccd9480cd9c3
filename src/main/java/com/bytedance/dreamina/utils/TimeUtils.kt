package com.bytedance.dreamina.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {

    /** [timeMs] in the device's time zone, laid out by the SimpleDateFormat [pattern]. */
    @JvmStatic
    fun formatTime(timeMs: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timeMs))
}
