/*
 * Flattens a JSON value into rows for a RecyclerView. rebuild walks the tree from root and adds
 * each entry. For an open object or array it then adds the children one depth deeper, followed by
 * a closing bracket row at the entry's own depth. Whether an entry is open comes from expandState
 * by path id, or else from level; how much of a long string shows comes from maxLengths. Changes
 * to open state rebuild the rows, while changes to appearance or string length only rebind them
 * through refresh. Each row's text comes from kvRender and is then passed through every added
 * render in order.
 */
package com.mimenix.lynx.kit.debug.jsonviewer

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lemon.dreamina.R
import com.mimenix.lynx.kit.debug.jsonviewer.render.JSONNodeRender
import com.mimenix.lynx.kit.debug.jsonviewer.render.KvJSONNodeRender
import com.mimenix.lynx.kit.debug.jsonviewer.searchable.JSONFilterSearchable
import com.mimenix.lynx.kit.debug.jsonviewer.searchable.JSONFindSearchable
import com.mimenix.lynx.kit.debug.widget.ActionPopupWindow
import com.mimenix.lynx.kit.debug.widget.ISearchable
import org.json.JSONArray
import org.json.JSONObject

/**
 * Shows a JSON value as a tree, one row per entry: objects and arrays open and close by tapping,
 * long strings grow by tapping "more", a long press offers actions on the entry.
 */
open class JSONViewer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : RecyclerView(context, attrs, defStyle) {

    enum class SearchType { FINDER, FILTER }

    /** The shown value with which entries are open and how far long strings are shown. */
    class JSONState(
        private val root: JSONItemNode,
        private val expandState: Map<String, Boolean>,
        val maxLengths: Map<String, Int>,
        val level: Int,
    ) {
        fun root(): JSONItemNode = root

        fun expandState(): Map<String, Boolean> = expandState
    }

    var keyTextColor: Int = 0xFF881391.toInt()
    var valueTextColor: Int = 0xFF1A1AA6.toInt()

    /** Text size in pixels. */
    var textSize: Int = (12 * resources.displayMetrics.scaledDensity).toInt()
        set(value) {
            field = value
            refresh()
        }

    /** Orders the keys of objects; null keeps their own order. */
    var sorter: Comparator<String>? = null

    private var itemPaddingVertical = 0
    private var levelOffset = (12 * resources.displayMetrics.density).toInt()

    /**
     * Until showJson, updateJSON or setJSONState runs, nodes is empty and no rows show; this root
     * only gives getState something to return.
     */
    private var root: JSONItemNode = JSONObjectItemNode(ROOT_ID, 0, true, "", JSONObject())
    /**
     * Entries shallower than this depth start open: with 1 only the root (depth 0) opens, and a
     * negative value opens every entry.
     */
    private var level = 1
    /**
     * Open or closed choices made by tapping, keyed by entry id; they take precedence over level.
     */
    private var expandState = mutableMapOf<String, Boolean>()
    /**
     * Characters shown per string entry by id; a missing id means DEFAULT_MAX_LENGTH.
     */
    private var maxLengths = mutableMapOf<String, Int>()
    private val nodes = mutableListOf<JSONNode>()
    private val nodeRenders = mutableListOf<JSONNodeRender>()

    @Suppress("UNCHECKED_CAST")
    private val kvRender = KvJSONNodeRender(
        KeyTextColorProperty(this) as () -> Int,
        ValueTextColorProperty(this) as () -> Int,
        { isExpand(it) },
        { maxLengths[it.id] ?: DEFAULT_MAX_LENGTH },
        { updateNodeExpandState(it) },
        { updateNodeMaxLength(it) },
    )

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = object : Adapter<JSONViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = JSONViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.lynx_json_item, parent, false)
            ).apply { textView?.movementMethod = LinkMovementMethod.getInstance() }

            override fun onBindViewHolder(holder: JSONViewHolder, position: Int) {
                val node = nodes[position]
                holder.textView?.apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                    // Indentation grows with depth: with a 12dp offset, a depth-2 entry starts
                    // 24dp in.
                    setPadding(node.depth * levelOffset, itemPaddingVertical, 0, itemPaddingVertical)
                    text = renderNodeText(node)
                    // Set on every bind so the popup acts on the node now bound to this recycled
                    // row.
                    setOnLongClickListener {
                        buildActionPopupWindow(node).build().showAboveAnchor(it)
                        true
                    }
                }
            }

            override fun getItemCount() = nodes.size
        }
    }

    /** Shows [value] (an object, an array or a plain value) with entries open down to [level]; -1 opens all. */
    @JvmOverloads
    fun showJson(value: Any?, level: Int = 1) {
        this.level = level
        expandState = mutableMapOf()
        maxLengths = mutableMapOf()
        // A null value is shown as JSON null; earlier open and length choices are dropped.
        root = JSONObjectItemNode(ROOT_ID, 0, true, "", value ?: JSONObject.NULL)
        rebuild()
    }

    /** Shows [value] keeping which entries are open. */
    fun updateJSON(value: Any?, expandState: Map<String, Boolean>) {
        // maxLengths and level are kept from before, so string expansions survive the update.
        this.expandState = expandState.toMutableMap()
        root = JSONObjectItemNode(ROOT_ID, 0, true, "", value ?: JSONObject.NULL)
        rebuild()
    }

    /**
     * The maps are copied so later taps don't change a saved state; the root node itself is
     * shared.
     */
    fun getState() = JSONState(root, expandState.toMap(), maxLengths.toMap(), level)

    fun setJSONState(state: JSONState) {
        root = state.root()
        level = state.level
        expandState = state.expandState().toMutableMap()
        maxLengths = state.maxLengths.toMutableMap()
        rebuild()
    }

    fun getJsonNodeList(): List<JSONNode> = nodes.toList()

    fun addNodeRender(render: JSONNodeRender) {
        nodeRenders.add(render)
        refresh()
    }

    fun removeNodeRender(render: JSONNodeRender) {
        nodeRenders.remove(render)
        refresh()
    }

    fun renderNodeText(node: JSONNode): CharSequence =
        nodeRenders.fold(kvRender.renderNode(node, "")) { text, render -> render.renderNode(node, text) }

    fun setItemPaddingVertical(padding: Int) {
        itemPaddingVertical = padding
        refresh()
    }

    fun setLevelOffset(offset: Int) {
        levelOffset = offset
        refresh()
    }

    fun updateNodeExpandState(node: JSONItemNode) {
        // Flips the open state the entry has now, whether it came from expandState or level, and
        // stores it so level no longer decides for this id.
        expandState[node.id] = !isExpand(node)
        rebuild()
    }

    fun updateNodeMaxLength(node: JSONItemNode) {
        // Each tap doubles the shown length: 200, then 400, then 800 characters.
        maxLengths[node.id] = (maxLengths[node.id] ?: DEFAULT_MAX_LENGTH) * 2
        refresh()
    }

    fun getSearchable(type: SearchType): ISearchable = when (type) {
        SearchType.FINDER -> JSONFindSearchable(this)
        SearchType.FILTER -> JSONFilterSearchable(this)
    }

    fun scrollToItem(index: Int, offset: Int) {
        (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(index, offset)
    }

    fun refresh() {
        adapter?.notifyDataSetChanged()
    }

    /** The actions a long press on [jsonNode] offers: copy its value. */
    open fun buildActionPopupWindow(jsonNode: JSONNode): ActionPopupWindow.Builder =
        ActionPopupWindow.Builder(context)
            .addAction(context.getString(android.R.string.copy)) { BuildActionPopupWindowLambda(jsonNode).invoke(this) }

    private fun isExpand(node: JSONItemNode): Boolean {
        // Plain values never open, so they never get children or a bracket row.
        if (node.value !is JSONObject && node.value !is JSONArray) return false
        // With level 1, the root at depth 0 opens and its children at depth 1 stay closed unless
        // toggled.
        return expandState[node.id] ?: (level < 0 || node.depth < level)
    }

    private fun rebuild() {
        nodes.clear()
        addNode(root)
        refresh()
    }

    private fun addNode(node: JSONItemNode) {
        val expanded = isExpand(node)
        node.isExpanded = expanded
        nodes.add(node)
        if (!expanded) return
        val depth = node.depth + 1
        when (val v = node.value) {
            is JSONObject -> {
                val keys = v.keys().asSequence().toMutableList()
                sorter?.let { keys.sortWith(it) }
                // A child's id appends its key to the parent's path, as in "$/user/name", so open
                // state follows the path rather than the node object.
                keys.forEach { addNode(JSONObjectItemNode("${node.id}/$it", depth, false, it, v.opt(it) ?: JSONObject.NULL)) }
                // The closing row takes the parent's depth so it lines up with the entry that
                // opened it.
                nodes.add(JSONObjectBracketNode("${node.id}/}", node.depth, false))
            }
            is JSONArray -> {
                for (i in 0 until v.length()) {
                    // Array children use their index as the path step, as in "$/items/0".
                    addNode(JSONArrayItemNode("${node.id}/$i", depth, false, i, v.opt(i) ?: JSONObject.NULL))
                }
                nodes.add(JSONArrayBracketNode("${node.id}/]", node.depth, false))
            }
        }
    }

    companion object {
        /**
         * Every entry id starts from this root path.
         */
        const val ROOT_ID = "$"
        private const val DEFAULT_MAX_LENGTH = 200

        /** The JSON value an entry stands for; null for a closing bracket. */
        fun toJsonValue(node: JSONNode): Any? = (node as? JSONItemNode)?.value
    }
}
