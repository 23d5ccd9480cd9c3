/*
 * Shows a list of JSON sources as tabs above one content area. A JSONViewer is built for a source
 * only the first time its tab is chosen, and it is kept until the list is replaced. setItems
 * resets the tab row, the viewer cache and the selection, then selects the first source.
 * setCurrentItem swaps the cached viewer into the content frame and bolds the matching tab. String
 * sources are parsed as an object, then as an array, and are otherwise shown as plain text.
 */
package com.mimenix.lynx.kit.debug

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.mimenix.lynx.kit.debug.jsonviewer.JSONViewer
import com.mimenix.lynx.kit.utils.JsonConvertHelper
import org.json.JSONArray
import org.json.JSONObject

/**
 * Several JSON sources, one shown at a time under a row of their titles.
 */
class MultiJSONView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val tabs = LinearLayout(context)
    private val content = FrameLayout(context)
    private var items: List<JSONSrcItem> = emptyList()
    /**
     * Viewers by source index, filled lazily by setCurrentItem and cleared with each new list, so
     * viewers of an old list are never shown again.
     */
    private val viewers = mutableMapOf<Int, JSONViewer>()
    private var current = -1

    /** The viewer of the shown source. */
    val primaryItem: View?
        get() = viewers[current]

    init {
        orientation = VERTICAL
        addView(HorizontalScrollView(context).apply { addView(tabs) }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    fun setItems(list: List<JSONSrcItem>) {
        items = list
        viewers.clear()
        content.removeAllViews()
        tabs.removeAllViews()
        list.forEachIndexed { index, item ->
            tabs.addView(TextView(context).apply {
                // An empty title falls back to the 1-based position, so the third untitled source
                // reads "#3".
                text = item.title.ifEmpty { "#${index + 1}" }
                setPadding(24, 16, 24, 16)
                setOnClickListener { setCurrentItem(index) }
            })
        }
        tabs.visibility = if (list.size > 1) View.VISIBLE else View.GONE
        // With an empty list, current stays -1, nothing is shown and primaryItem is null.
        current = -1
        if (list.isNotEmpty()) setCurrentItem(0)
    }

    fun setCurrentItem(index: Int) {
        // Out-of-range indexes, including every index while the list is empty, are ignored and
        // leave the selection as it was.
        if (index !in items.indices) return
        current = index
        val viewer = viewers.getOrPut(index) {
            JSONViewer(context).also { it.showJson(toJsonValue(items[index].src), items[index].level) }
        }
        content.removeAllViews()
        content.addView(viewer, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        for (i in 0 until tabs.childCount) {
            (tabs.getChildAt(i) as TextView).typeface = if (i == index) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
    }

    private fun toJsonValue(src: Any?): Any? = when (src) {
        is Map<*, *> -> JsonConvertHelper.mapToJsonObject(src)
        is List<*> -> JsonConvertHelper.listToJsonArray(src)
        is String -> runCatching { JSONObject(src) }.recoverCatching { JSONArray(src) }.getOrDefault(src)
        else -> src
    }
}
