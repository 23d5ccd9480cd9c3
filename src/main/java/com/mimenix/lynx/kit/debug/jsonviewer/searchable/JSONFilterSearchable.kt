/*
 * Filters a top-level JSON object down to the keys that match a keyword, and highlights the
 * matched part of each key. prepareSearch must run first. It caches the viewer state, registers
 * this object as a node renderer and shows the cached root. search builds the filtered object and
 * records each key's match. renderNode reads those matches to paint the matched characters yellow
 * inside the key text. restoreState unregisters the renderer and puts the cached state back.
 */
package com.mimenix.lynx.kit.debug.jsonviewer.searchable

import android.graphics.Color
import android.text.SpannableStringBuilder
import com.mimenix.lynx.kit.debug.jsonviewer.JSONNode
import com.mimenix.lynx.kit.debug.jsonviewer.JSONObjectItemNode
import com.mimenix.lynx.kit.debug.jsonviewer.JSONViewer
import com.mimenix.lynx.kit.debug.jsonviewer.render.JSONNodeRender
import com.mimenix.lynx.kit.debug.jsonviewer.render.KeyRenderSpan
import com.mimenix.lynx.kit.debug.util.highlight
import com.mimenix.lynx.kit.debug.widget.ISearchable
import com.mimenix.lynx.kit.debug.widget.SearchConfig
import com.mimenix.lynx.kit.debug.widget.toPattern
import org.json.JSONObject
import java.util.regex.MatchResult

class JSONFilterSearchable(
        private val jsonViewer: JSONViewer
) : ISearchable, JSONNodeRender {

    /**
     * Set only by prepareSearch. Calling search or restoreState before it throws.
     */
    private lateinit var stateCache: JSONViewer.JSONState

    // key : matchResult
    private val matchResults = mutableMapOf<String, MatchResult>()

    override fun restoreState() {
        matchResults.clear()
        jsonViewer.removeNodeRender(this)
        jsonViewer.setJSONState(stateCache)
    }

    override fun prepareSearch(): SearchConfig {
        matchResults.clear()
        stateCache = jsonViewer.getState()
        jsonViewer.addNodeRender(this)
        jsonViewer.showJson(stateCache.root().value, 1)
        return SearchConfig(false, 3)
    }

    override fun search(keyword: String) {
        matchResults.clear()
        // Filtering always starts from the cached root, not from what is shown now. Each keyword
        // therefore starts over instead of narrowing the previous result.
        var raw: Any? = stateCache.root().value
        // keep only the top-level keys that match the keyword
        if (!keyword.isBlank() && raw is JSONObject) {
            val filterData = JSONObject()
            val pattern = toPattern(keyword)
            for (key in raw.keys()) {
                val matcher = pattern.matcher(key)
                if (matcher.find()) {
                    // Only the first match in each key is kept. If the pattern matches "Id" in
                    // "userId", start 4 and end 6 are stored.
                    matchResults[key] = matcher.toMatchResult()
                    filterData.put(key, raw[key])
                }
            }
            raw = filterData
        }
        // The expand state is taken from the viewer as it is now, so the filtered view keeps it.
        jsonViewer.updateJSON(raw, jsonViewer.getState().expandState())
    }

    override fun finish() {
    }

    override fun renderNode(jsonNode: JSONNode, input: CharSequence): CharSequence {
        // Only depth-1 key nodes are checked, because matchResults holds top-level keys only.
        if (jsonNode.depth == 1 && jsonNode is JSONObjectItemNode) {
            val matchRes = matchResults.get(jsonNode.key) ?: return input
            val builder = SpannableStringBuilder.valueOf(input)
            // Match offsets are relative to the key text, so they are shifted by where the key
            // span starts. With a key span at 2 and a match at 4..6, the highlight covers 6..8.
            val span = builder.getSpans(0, builder.length, KeyRenderSpan::class.java).firstOrNull()
            span?.let {
                var start = builder.getSpanStart(it)
                if (start >= 0) {
                    return highlight(
                            builder,
                            start + matchRes.start(),
                            start + matchRes.end(),
                            Color.YELLOW
                    )
                }
            }
            // Without a key span, or with a negative span start, the text is returned without a
            // highlight.
            return builder
        } else {
            return input
        }
    }

}
