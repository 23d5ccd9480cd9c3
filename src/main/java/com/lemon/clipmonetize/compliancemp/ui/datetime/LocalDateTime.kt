/*
 * Holds a date and time down to the nanosecond, checked when it is built. It converts to a
 * LocalDate, to an Instant for a TimeZone through toUtcMillis, or to ISO-style text. parse hands
 * the string to parseIsoDateTime.
 */
package com.lemon.clipmonetize.compliancemp.ui.datetime

data class LocalDateTime(
    val year: Int,
    val month: Int,
    val day: Int,
    val hour: Int,
    val minute: Int,
    val second: Int,
    val nanosecond: Int
) {
    init {
        require(month in 1..12) { "monthNumber must be in 1..12, was $month" }
        // Uses the same day rule as LocalDate, and month is checked first so daysInMonth only sees
        // 1..12.
        require(day in 1..daysInMonth(year, month)) { "dayOfMonth out of range for $year-$month: $day" }
        require(hour in 0..23) { "hour must be in 0..23, was $hour" }
        require(minute in 0..59) { "minute must be in 0..59, was $minute" }
        // A leap-second value such as 60 is rejected.
        require(second in 0..59) { "second must be in 0..59, was $second" }
        require(nanosecond in 0..999_999_999) { "nanosecond must be in 0..999999999, was $nanosecond" }
    }

    /**
     * Drops the time fields; the date parts already passed the same checks here.
     */
    fun toLocalDate(): LocalDate = LocalDate(year, month, day)

    fun toInstant(timeZone: TimeZone): Instant = Instant(toUtcMillis(this, timeZone))

    override fun toString(): String {
        val builder = StringBuilder()
        appendPadded(builder, year, 4)
        builder.append('-')
        appendPadded(builder, month, 2)
        builder.append('-')
        appendPadded(builder, day, 2)
        builder.append('T')
        appendPadded(builder, hour, 2)
        builder.append(':')
        appendPadded(builder, minute, 2)
        builder.append(':')
        appendPadded(builder, second, 2)
        // A zero fraction is left out entirely. For example, 500000000 trims to ".5", while 1
        // prints ".000000001".
        if (nanosecond != 0) {
            builder.append('.')
            // fraction of a second as nine digits, trailing zeros dropped
            builder.append(nanosecond.toString().padStart(9, '0').trimEnd('0'))
        }
        return builder.toString()
    }

    companion object {
        fun parse(isoString: String): LocalDateTime = parseIsoDateTime(isoString)
    }
}
