/*
 * Checks TimeFormatter: album dates become today, yesterday, a weekday label or a dated string,
 * and millisecond durations become clock text.
 */
package com.bytedance.dreamina.albumimpl.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimeFormatterTest {

    /**
     * Fixes the time at noon before going back whole days, so the result stays inside the target
     * day and away from midnight.
     */
    private fun daysAgo(days: Int): Long =
        Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 12); add(Calendar.DAY_OF_YEAR, -days) }.timeInMillis

    @Test
    fun albumDatesReadAsTodayYesterdayWeekdayThenDate() {
        assertEquals("app_photos_recents_today", TimeFormatter.formatRelativeDate(daysAgo(0)))
        assertEquals("app_photos_recents_yesterday", TimeFormatter.formatRelativeDate(daysAgo(1)))
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday, hence names[weekday - 1].
        val weekday = Calendar.getInstance().apply { timeInMillis = daysAgo(3) }.get(Calendar.DAY_OF_WEEK)
        val names = listOf("sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday")
        assertEquals("app_photos_recents_weekday_${names[weekday - 1]}", TimeFormatter.formatRelativeDate(daysAgo(3)))
        val old = daysAgo(400)
        // At 400 days back no relative label applies, and the date is formatted as yyyy/M/d.
        assertEquals(SimpleDateFormat("yyyy/M/d", Locale.CHINESE).format(old), TimeFormatter.formatRelativeDate(old))

        // 3,725,000 ms is 3725 s, which is 1 h 2 min 5 s; under an hour, 125 s prints as 02:05
        // without the hours field.
        assertEquals("01:02:05", TimeFormatter.formatDuration(3_725_000))
        assertEquals("02:05", TimeFormatter.formatDuration(125_000))
    }
}
