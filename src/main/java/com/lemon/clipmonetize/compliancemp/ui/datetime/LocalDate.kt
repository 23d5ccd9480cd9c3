/*
 * Holds a calendar date that is checked when it is built and prints as year-month-day joined by
 * hyphens. Each field goes through appendPadded with a width of 4 or 2. It also nests Format, a
 * list of tokens filled in through a Builder block.
 */
package com.lemon.clipmonetize.compliancemp.ui.datetime

data class LocalDate(val year: Int, val month: Int, val day: Int) {
    init {
        require(month in 1..12) { "monthNumber must be in 1..12, was $month" }
        // The upper bound for day depends on both year and month. Month is checked first, so month
        // 13 fails before daysInMonth is ever called.
        val maxDay = daysInMonth(year, month)
        require(day in 1..maxDay) { "dayOfMonth out of range for $year-$month: $day" }
    }

    override fun toString(): String {
        val builder = StringBuilder()
        appendPadded(builder, year, 4)
        builder.append('-')
        appendPadded(builder, month, 2)
        builder.append('-')
        appendPadded(builder, day, 2)
        return builder.toString()
    }

    class Format(internal val tokens: List<Token>) {
        companion object {
            /**
             * Runs the block on a fresh Builder, then copies its tokens with toList, so the Format
             * does not share the Builder's mutable list.
             */
            fun build(build: Builder.() -> Unit): Format = Builder().apply(build).let { Format(it.tokens.toList()) }
        }

        class Builder {
            internal val tokens: MutableList<Token> = ArrayList()
        }

        sealed interface Token {
            object DayOfMonth : Token

            class Literal(val text: String) : Token {
                /**
                 * Literal compares and hashes by text alone. Two literals with the same text are
                 * equal, as MonthName tokens with equal names are.
                 */
                override fun equals(other: Any?): Boolean {
                    return this === other || (other is Literal && text == other.text)
                }

                override fun hashCode(): Int = text.hashCode()

                override fun toString(): String = "Literal(text=$text)"
            }

            data class MonthName(val monthNames: MonthNames) : Token
        }
    }
}
