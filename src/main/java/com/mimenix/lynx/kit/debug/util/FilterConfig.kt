package com.mimenix.lynx.kit.debug.util

import com.mimenix.lynx.kit.debug.widget.IFilter

/** The filters of a log list by key: those it starts with, and how they are stored as text. */
interface FilterConfig<K> {
    fun defaultFilters(key: K): List<IFilter>

    fun listToString(list: List<IFilter>): String

    fun stringToList(str: String): List<IFilter>
}
