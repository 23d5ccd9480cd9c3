/*
 * Supplies candidate suggestions whose contents come only from the filter, since the adapter
 * starts with an empty list. CandidateFilter keeps each candidate that contains the typed text and
 * highlights the first match in yellow. publishResults then replaces the adapter's items with that
 * result.
 */
package com.mimenix.lynx.kit.debug.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.widget.ArrayAdapter
import android.widget.Filter

class CandidateAdapter(context: Context, private val candidates: List<CharSequence>) :
    ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_1, mutableListOf()) {

    /**
     * lazy creates one filter on first use and reuses it afterwards.
     */
    private val filterLazy = lazy { CandidateFilter() }

    override fun getFilter(): Filter = candidateFilter

    val candidateFilter: Filter
        get() = filterLazy.value

    inner class CandidateFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filterResults = FilterResults()
            val filterList = mutableListOf<CharSequence>()

            // A null or empty constraint returns every candidate without highlighting.
            if (!constraint.isNullOrEmpty()) {
                for (str in candidates) {
                    // The match is case-sensitive and finds only the first occurrence. For
                    // example, "banana" with "an" gets a span from 1 to 3.
                    var filterIndex = str.indexOf(constraint.toString(), 0)
                    if (filterIndex >= 0) {
                        val spannableString = SpannableStringBuilder(str)
                        spannableString.setSpan(
                            BackgroundColorSpan(Color.YELLOW),
                            filterIndex,
                            filterIndex + constraint.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        filterList.add(spannableString)
                    }
                }

                filterResults.values = filterList.toList()
                filterResults.count = filterList.size
            } else {
                filterResults.values = candidates.toList()
                filterResults.count = candidates.size
            }

            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // Notification is disabled for clear and re-enabled before addAll, so the swap
            // triggers a single change notification.
            setNotifyOnChange(false)
            clear()
            setNotifyOnChange(true)
            // Filter calls performFiltering on a worker thread and calls publishResults on the UI
            // thread, so the adapter is changed only here.
            addAll(results.values as List<CharSequence>)
        }
    }
}
