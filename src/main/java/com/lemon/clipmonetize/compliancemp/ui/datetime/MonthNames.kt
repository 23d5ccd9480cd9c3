/*
 * Wraps a list of month names; ENGLISH_ABBREVIATED gives twelve three-letter names, January first.
 */
package com.lemon.clipmonetize.compliancemp.ui.datetime

class MonthNames(val names: List<String>) {
    companion object {
        val ENGLISH_ABBREVIATED: MonthNames = MonthNames(
            listOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")
        )
    }
}
