/*
 * Plain unit tests of the log viewer's filters, needing no Android runtime. event builds a bare
 * client log event where only the summary varies; call builds an asynchronous bridge call with a
 * fixed outcome and duration. The tests check that CommonFilter and AllFilter match on events,
 * that applyOptions removes filters for selected options and adds filters for unselected ones,
 * that removeMatching drops the matched events, and that ResultFilter compares the reported
 * outcome, including an unknown one.
 */
package com.mimenix.lynx.kit.debug.logcat

import com.mimenix.lynx.kit.debug.widget.FilterOption
import com.mimenix.lynx.kit.debug.widget.applyOptions
import com.mimenix.lynx.kit.debug.widget.removeMatching
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The filters of the Lynx log viewer: which events they hide, and how options change them. */
class LogFiltersTest {
    /**
     * Level and timestamp are zero and there is no JSON data, so any difference in matching can
     * only come from the summary.
     */
    private fun event(summary: String) = object : LogcatEvent(LogcatEventType.CLIENT) {
        override val level = 0
        override val summary = summary
        override val timestamp = 0L
        override fun buildJsonData(): JSONObject? = null
    }

    @Test
    fun commonFilterMatchesTheEventNameOnly() {
        val filter = CommonFilter("onLynxEvent")
        assertTrue(filter.matches(event("onLynxEvent")))
        assertFalse(filter.matches(event("onPageStart")))
        // Anything that is not a log event is never matched
        assertFalse(filter.matches("onLynxEvent"))
        // AllFilter rejects an object that is not an event but accepts any event, whatever its
        // summary.
        assertFalse(AllFilter.matches("x"))
        assertTrue(AllFilter.matches(event("any")))
    }

    @Test
    fun selectedOptionsDropTheirFiltersAndOthersAddThem() {
        val hidden = listOf(CommonFilter("a"), CommonFilter("b"))
        // Option "a" is selected, so its filter leaves the hidden list. Option "c" is not
        // selected, so its filter is added. "b" has no option and stays, giving [b, c]; the
        // equality check relies on CommonFilter comparing by its name.
        val updated = hidden.applyOptions(listOf(FilterOption(CommonFilter("a"), 1, true), FilterOption(CommonFilter("c"), 1, false)))
        assertEquals(listOf(CommonFilter("b"), CommonFilter("c")), updated)
        val events = listOf(event("a"), event("b"), event("c"), event("d"))
        // removeMatching drops every event that a filter in the list matches: b and c go, while a
        // and d stay in their original order.
        assertEquals(listOf("a", "d"), updated.removeMatching(events).map { it.summary })
    }

    /**
     * The event is both a LogcatEvent and an IAsyncEvent. ResultFilter reads isSuccessful, where
     * null stands for an unknown outcome.
     */
    private fun call(result: Boolean?) = object : LogcatEvent(LogcatEventType.JSB), IAsyncEvent {
        override val level = 0
        override val summary = "app.fetch"
        override val timestamp = 0L
        override fun buildJsonData(): JSONObject? = null
        override fun isSuccessful() = result
        override fun getDuration() = 5L
    }

    @Test
    fun resultFilterMatchesCallsByTheirOutcome() {
        assertTrue(ResultFilter(false).matches(call(false)))
        assertFalse(ResultFilter(false).matches(call(true)))
        // An unknown outcome is its own result, not a wildcard
        assertTrue(ResultFilter(null).matches(call(null)))
        assertFalse(ResultFilter(null).matches(call(true)))
        // A plain event that is not an IAsyncEvent is not matched, even though it has the same
        // summary as the calls.
        assertFalse(ResultFilter(true).matches(event("app.fetch")))
    }
}
