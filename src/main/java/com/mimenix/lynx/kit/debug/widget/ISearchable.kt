package com.mimenix.lynx.kit.debug.widget

import android.view.View
import java.util.regex.Pattern

/**
 * Something a search bar can search in: it is prepared when the bar opens, asked for each
 * keyword, stepped to the next match, and put back when the bar closes.
 */
interface ISearchable {
    fun prepareSearch(): SearchConfig

    fun search(keyword: String)

    fun next() {}

    fun restoreState()

    fun finish() {}
}

/**
 * How the search bar behaves: whether it offers "next", how many tenths of a second it waits
 * after typing before searching, and a view it shows beside the input.
 */
class SearchConfig(
    val showNext: Boolean,
    val debounce: Int,
    val extraView: View? = null,
)

/** A case-insensitive pattern that matches the keyword literally. */
fun toPattern(keyword: String): Pattern = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE)
