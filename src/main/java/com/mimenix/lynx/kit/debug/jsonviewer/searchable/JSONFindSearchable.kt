/*
 * Provides find-in-text over a JSON viewer. prepareSearch caches the state, registers this object
 * as a renderer, shows the tree and snapshots each node's id and rendered text in list order.
 * findMatches scans those snapshots. scrollTo maps a node id back to its list position. renderNode
 * highlights the matches that the FindSearchable base reports for the node being drawn.
 * restoreState removes the renderer and restores the cached state.
 */
package com.mimenix.lynx.kit.debug.jsonviewer.searchable

import android.graphics.Color
import android.text.SpannableStringBuilder
import com.mimenix.lynx.kit.debug.jsonviewer.JSONNode
import com.mimenix.lynx.kit.debug.jsonviewer.JSONViewer
import com.mimenix.lynx.kit.debug.jsonviewer.render.JSONNodeRender
import com.mimenix.lynx.kit.debug.util.highlight
import com.mimenix.lynx.kit.debug.widget.FindSearchable
import com.mimenix.lynx.kit.debug.widget.SearchConfig
import java.util.regex.MatchResult
import java.util.regex.Pattern

class JSONFindSearchable(private val jsonViewer: JSONViewer)
    : FindSearchable<String>(jsonViewer.context), JSONNodeRender {

    /**
     * Set only by prepareSearch. restoreState throws if it runs first.
     */
    private lateinit var stateCache: JSONViewer.JSONState

    // node id and its rendered text, in node list order
    private val entries = mutableListOf<Pair<String, CharSequence>>()

    override fun restoreState() {
        super.restoreState()
        entries.clear()
        jsonViewer.removeNodeRender(this)
        jsonViewer.setJSONState(stateCache)
    }

    override fun prepareSearch(): SearchConfig {
        entries.clear()
        stateCache = jsonViewer.getState()
        jsonViewer.addNodeRender(this)
        jsonViewer.showJson(stateCache.root().value, -1)
        // The snapshot is taken after showJson, so each entry's index matches the list position
        // that scrollTo scrolls to.
        jsonViewer.getJsonNodeList().forEach { node ->
            entries.add(node.id to jsonViewer.renderNodeText(node))
        }
        return super.prepareSearch()
    }

    override fun findMatches(pattern: Pattern): List<Pair<String, MatchResult>> {
        val ans = mutableListOf<Pair<String, MatchResult>>()
        entries.forEach {
            val matcher = pattern.matcher(it.second)
            // Every occurrence is recorded, so one node can yield several pairs with the same id.
            while (matcher.find()) {
                ans.add(it.first to matcher.toMatchResult())
            }
        }
        return ans
    }

    override fun scrollTo(key: String?) {
        key?.let {
            // Linear search in which the first entry with that id wins. An unknown id leaves the
            // index at -1, and no scroll happens.
            var index = -1
            for ((i, item) in entries.withIndex()) {
                if (item.first == key) {
                    index = i
                    break
                }
            }
            if (index >= 0) jsonViewer.scrollToItem(index, jsonViewer.height / 3)
        }
        // This runs even when the key is null or not found.
        jsonViewer.refresh()
    }

    override fun renderNode(jsonNode: JSONNode, input: CharSequence): CharSequence {
        val buider = SpannableStringBuilder.valueOf(input)
        // Match offsets come from the text snapshotted in prepareSearch. They line up only when
        // the input equals that text for this node.
        findMatchesFor(jsonNode.id).forEach {
            val color = when {
                it.first -> Color.GREEN
                else -> Color.YELLOW
            }
            highlight(buider, it.second.start(), it.second.end(), color)
        }
        return buider
    }
}
