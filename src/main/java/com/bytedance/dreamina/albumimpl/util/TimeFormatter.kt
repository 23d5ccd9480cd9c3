/*
 * Turns media durations into clock strings and timestamps into day labels for the album list.
 * formatRelativeDate reuses the two shared Calendar fields and the two SimpleDateFormat fields on
 * every call, overwriting whatever the previous call left in them. It relies on clearTimeOfDay and
 * isSameYear, which are also public.
 */
package com.bytedance.dreamina.albumimpl.util

import com.bytedance.dreamina.utils.getStringById
import com.lemon.dreamina.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

object TimeFormatter {

    /**
     * Scratch calendars that formatRelativeDate resets on each call, so no caller's Calendar is
     * modified.
     */
    private val targetCalendar: Calendar = Calendar.getInstance()
    private val nowCalendar: Calendar = Calendar.getInstance()
    private val dateFormat = SimpleDateFormat("yyyy/M/d", Locale.CHINESE)
    private val monthDayFormat = SimpleDateFormat("M/d", Locale.CHINESE)

    /**
     * Resolved once when the object initializes, in Sunday-first order so that index DAY_OF_WEEK -
     * 1 picks the right name.
     */
    private val weekdayNames = arrayOf(
        getStringById(R.string.app_photos_recents_weekday_sunday),
        getStringById(R.string.app_photos_recents_weekday_monday),
        getStringById(R.string.app_photos_recents_weekday_tuesday),
        getStringById(R.string.app_photos_recents_weekday_wednesday),
        getStringById(R.string.app_photos_recents_weekday_thursday),
        getStringById(R.string.app_photos_recents_weekday_friday),
        getStringById(R.string.app_photos_recents_weekday_saturday)
    )

    fun formatDuration(durationMs: Long?): String {
        if (durationMs == null) {
            return "00:00"
        }
        // Integer division truncates, so 3725999 ms becomes 3725 s, which is 1 h, 2 min, 5 s,
        // giving "01:02:05".
        val totalSeconds = durationMs / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60

        // The hours field appears only when non-zero, so 65000 ms gives "01:05".
        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    fun formatRelativeDate(timeMillis: Long): String {
        targetCalendar.timeInMillis = timeMillis
        nowCalendar.timeInMillis = System.currentTimeMillis()

        // Truncating both calendars to midnight makes the difference count calendar days rather
        // than 24-hour spans.
        clearTimeOfDay(targetCalendar)
        clearTimeOfDay(nowCalendar)

        // Rounding absorbs a 23- or 25-hour daylight-saving day, for example 0.958 days becomes 1.
        val diffDays = Math.round(
            (nowCalendar.timeInMillis - targetCalendar.timeInMillis) / TimeUnit.DAYS.toMillis(1).toDouble()
        )

        return when {
            diffDays == 0L -> getStringById(R.string.app_photos_recents_today)
            diffDays == 1L -> getStringById(R.string.app_photos_recents_yesterday)
            diffDays < 7L -> {
                val dayOfWeek = targetCalendar.get(Calendar.DAY_OF_WEEK)
                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives the
                // array index.
                weekdayNames[dayOfWeek - 1]
            }

            // Dates a week or more away drop the year only when it matches the current year.
            isSameYear(targetCalendar, nowCalendar) -> monthDayFormat.format(targetCalendar.time)
            else -> dateFormat.format(targetCalendar.time)
        }
    }

    /**
     * Mutates the given calendar in place, setting it to midnight in that calendar's own time
     * zone.
     */
    fun clearTimeOfDay(calendar: Calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
    }

    fun isSameYear(calendar1: Calendar, calendar2: Calendar): Boolean {
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
    }
}
