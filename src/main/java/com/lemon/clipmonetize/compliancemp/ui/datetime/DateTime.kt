package com.lemon.clipmonetize.compliancemp.ui.datetime

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * The parts of a date-time library that the compliance screens use, on java.time.
 */

/** A moment in time, as milliseconds since the epoch. */
data class Instant(val epochMillis: Long) {
    operator fun minus(other: Instant): Duration = (epochMillis - other.epochMillis).milliseconds

    fun toLocalDateTime(timeZone: TimeZone): LocalDateTime {
        val t = java.time.LocalDateTime.ofInstant(
            java.time.Instant.ofEpochMilli(epochMillis), java.time.ZoneId.of(timeZone.id)
        )
        return LocalDateTime(t.year, t.monthValue, t.dayOfMonth, t.hour, t.minute, t.second, t.nano)
    }
}

interface Clock {
    fun now(): Instant

    object System : Clock {
        override fun now(): Instant = Instant(java.lang.System.currentTimeMillis())
    }
}

/** Period between two dates in whole years, months and days, counted from the earlier one. */
data class DatePeriod(val years: Int, val months: Int, val days: Int)

fun Clock.todayIn(timeZone: TimeZone): LocalDate = now().toLocalDateTime(timeZone).toLocalDate()

fun Instant.toLocalDateTime(timeZone: TimeZone): LocalDateTime = toLocalDateTime(timeZone)

private fun LocalDate.toJava(): java.time.LocalDate = java.time.LocalDate.of(year, month, day)

fun periodBetween(date1: LocalDate, date2: LocalDate): DatePeriod {
    val a = date1.toJava()
    val b = date2.toJava()
    val p = if (a <= b) java.time.Period.between(a, b) else java.time.Period.between(b, a)
    return DatePeriod(p.years, p.months, p.days)
}

/** Whole years between the two dates, e.g. a birthday and today. */
fun getAgeInYears(date1: LocalDate, date2: LocalDate): Int = periodBetween(date1, date2).years

internal fun daysInMonth(year: Int, month: Int): Int = java.time.YearMonth.of(year, month).lengthOfMonth()

internal fun appendPadded(builder: StringBuilder, value: Int, width: Int) {
    builder.append(value.toString().padStart(width, '0'))
}

internal fun toUtcMillis(dateTime: LocalDateTime, timeZone: TimeZone): Long =
    java.time.LocalDateTime.of(
        dateTime.year, dateTime.month, dateTime.day,
        dateTime.hour, dateTime.minute, dateTime.second, dateTime.nanosecond
    ).atZone(java.time.ZoneId.of(timeZone.id)).toInstant().toEpochMilli()

internal fun parseIsoDateTime(isoString: String): LocalDateTime {
    val t = java.time.LocalDateTime.parse(isoString)
    return LocalDateTime(t.year, t.monthValue, t.dayOfMonth, t.hour, t.minute, t.second, t.nano)
}
