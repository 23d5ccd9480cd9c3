/*
 * Holds the state of a find-in-content search: the current matches, the position within them and a
 * counter view. prepareSearch resets that state and hands a hidden counter to the caller through
 * SearchConfig. Each search rebuilds the matches through the subclass's findMatches, then calls
 * next to step to the first match and scroll to it. restoreState drops everything, including the
 * counter.
 */
package com.mimenix.lynx.kit.debug.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import java.util.regex.MatchResult
import java.util.regex.Pattern

abstract class FindSearchable<T>(private val context: Context) : ISearchable {
  private var currentIndex: Int = -1
  private var matches: List<Pair<T, MatchResult>> = emptyList()
  private var countView: TextView? = null

  override fun next() {
    // Wraps to 0 after the last match; with no matches the index stays -1, so the counter reads
    // "0/0" and scrollTo gets null.
    currentIndex = if (matches.isEmpty()) -1 else (currentIndex + 1) % matches.size
    countView?.text = "${currentIndex + 1}/${matches.size}"
    scrollTo(matches.getOrNull(currentIndex)?.first)
  }

  override fun restoreState() {
    currentIndex = -1
    matches = emptyList()
    countView = null
  }

  override fun prepareSearch(): SearchConfig {
    matches = emptyList()
    currentIndex = -1
    val view = TextView(context).apply {
      layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
      gravity = Gravity.CENTER
      visibility = View.GONE
    }
    countView = view
    return SearchConfig(true, 5, view)
  }

  override fun search(keyword: String) {
    // Reset to -1 so that next() below lands on index 0.
    currentIndex = -1
    when {
      keyword.isNotBlank() -> {
        matches = findMatches(toPattern(keyword))
        countView?.visibility = View.VISIBLE
      }
      else -> {
        matches = emptyList()
        countView?.visibility = View.GONE
      }
    }
    next()
  }

  abstract fun findMatches(pattern: Pattern): List<Pair<T, MatchResult>>
  abstract fun scrollTo(key: T?)

  // Pairs each match of the key with whether it is the current one.
  fun findMatchesFor(key: String) = matches
    .asSequence()
    .withIndex()
    .filter { it.value.first == key }
    .map { (it.index == currentIndex) to it.value.second }
    .toList()
}
