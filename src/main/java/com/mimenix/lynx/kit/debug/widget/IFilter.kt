package com.mimenix.lynx.kit.debug.widget

/** A filter of the debug log lists: [tag] labels it, [matches] picks the items it stands for. */
interface IFilter {
  val tag: String
  fun matches(item: Any): Boolean
}

// Keeps the items that none of the filters matches.
internal fun <ITEM : Any> List<IFilter>.removeMatching(list: List<ITEM>): List<ITEM> =
  list.filter { item -> none { it.matches(item) } }

/**
 * A single option goes through applyOptions, so a selected one removes its filter.
 */
internal fun List<IFilter>.subtract(option: FilterOption) = applyOptions(listOf(option))

/**
 * Adds every option's filter whatever its selection, dropping duplicates.
 */
internal fun List<IFilter>.subtract(options: List<FilterOption>) = (this + options.map {
  it.filter
}).distinct()

// Selected options take their filters out of the list, the other options add theirs.
internal fun List<IFilter>.applyOptions(options: List<FilterOption>) = options
  .groupBy({ it.isSelected }, { it.filter })
  .entries
  .fold(this) { current, entry ->
    when (entry.key) {
      // Removes every occurrence of the selected filters.
      true -> current - entry.value.toSet()
      else -> current + entry.value
    }
  }
  .distinct()
