/*
 * Shows the client settings JSON as a browsable tree, with mocked values from the inspect service
 * laid over it, user-pinned keys sorted to the top and badges on each top-level key. refreshData
 * is the one reload path: it rebuilds the vid exposure states, reloads the mocked settings, merges
 * them into the settings and shows the result. Assigning topKeys saves the list and calls
 * refreshData again. The sorter and the title renderer read the same state (topKeys, inspectJson,
 * vidStates), so they show whatever the last refresh loaded.
 */
package com.mimenix.lynx.kit.debug.panel.viewer

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.lemon.dreamina.R
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.debug.jsonviewer.JSONNode
import com.mimenix.lynx.kit.debug.jsonviewer.JSONObjectItemNode
import com.mimenix.lynx.kit.debug.jsonviewer.JSONViewer
import com.mimenix.lynx.kit.debug.panel.ISelectView
import com.mimenix.lynx.kit.debug.util.SearchHelper
import com.mimenix.lynx.kit.debug.widget.ActionPopupWindow
import org.json.JSONObject

/**
 * Lynx Debug Settings View Panel
 */
class SettingsViewer(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : JSONViewer(context, attrs, defStyle), ISelectView {

    init {
        textSize = resources.getDimensionPixelOffset(R.dimen.lynx_debug_text_size)
    }

    /**
     * Maps each key to its vid number and whether that vid is exposed; rebuilt on every refresh.
     */
    private var vidStates: Map<String, Pair<Int, Boolean>> = mapOf()

    /**
     * Mocked settings from the last refresh, or null when there is no inspect service; used to
     * mark mocked keys and to sort them.
     */
    private var inspectJson: JSONObject? = null

    /**
     * Stored as one comma-joined string. Only an assignment fires the callback, which saves the
     * list and reloads; the initial value from storage does not fire it.
     */
    var topKeys: List<String> by kotlin.properties.Delegates.observable(
        YxLynxModule.ctx.kvStorage.getValue(KEY_TOP_KEYS, STORAGE, "string")?.split(",")
                ?: listOf(),
        { _, _, v ->
            YxLynxModule.ctx.kvStorage.putValue(KEY_TOP_KEYS, v.joinToString(","), STORAGE, "string")
            refreshData()
        }
    )
    
    /**
     * This block has to follow the property initializers above, because refreshData writes
     * vidStates and inspectJson and the sorter reads topKeys.
     */
    init {
        sorter = Comparator { o1, o2 -> compareKeys(this, o1, o2) }
        addNodeRender { node, input -> decorateTitle(this, node, input) }
        refreshData()
    }

    /**
     * reset search
     */
    override fun resetSearch() {
        SearchHelper.reset()
    }

    /**
     * open search filter
     */
    override fun openSearchFilter() {
        SearchHelper.show(context, getSearchable(JSONViewer.SearchType.FILTER))
    }

    /**
     * refresh data
     */
    fun refreshData() {
        val json = YxLynxModule.ctx.clientSettingsProvider.settings
        vidStates = buildVidStates()
        inspectJson = YxLynxModule.inspectService?.getMockedSettings()
        // Mocked values overwrite keys of the same name in the settings object before it is shown.
        inspectJson?.keys()?.forEach { key -> json.put(key, inspectJson?.opt(key)) }
        showJson(json)
    }

    override fun buildActionPopupWindow(jsonNode: JSONNode): ActionPopupWindow.Builder {
        val builder = super.buildActionPopupWindow(jsonNode)
        // Depth 0 is the root node, so only the root gets a refresh action.
        if (jsonNode.depth == 0) {
            return builder.addAction(context.getString(R.string.lynx_refresh), index = 0) {
                refreshData()
            }
        } else if (jsonNode.depth == 1 && jsonNode is JSONObjectItemNode) {
            return builder.addAction(
                context.getString(R.string.lynx_mock),
                ContextCompat.getColor(context, R.color.lynx_mock_action), 0) {
                    YxLynxModule.inspectService?.let { itService ->
                        itService.mockSetting(this, jsonNode.key)
                    }
            }.addAction(context.getString(if (topKeys.contains(jsonNode.key))
                R.string.lynx_cancel_top else R.string.lynx_top), index = 1) {
                // Adding a key puts it at the end of the list, which gives it the highest index,
                // and compareKeys then sorts it first. The list has to be reassigned, not changed
                // in place, for the observer to save and refresh.
                topKeys = if (topKeys.contains(jsonNode.key)) topKeys.minus(jsonNode.key) else topKeys.plus(jsonNode.key)
            }
        }
        return builder
    }

    override fun onReset() {

    }

    companion object {

        fun buildVidStates(): Map<String, Pair<Int, Boolean>> {
            val exposes = exposedVidSp.all.keys
            // A missing, empty or unparsable stored string all become null here, and then an empty
            // object below.
            val prefsVal = runCatching {
                vidInfoSp.getString("key_vid_info", null)?.let {
                    if (it.isNotEmpty()) return@let JSONObject(it)
                    else return@let null
                }
            }.getOrNull()
            val vidInfo = prefsVal ?: JSONObject()
            // optInt gives 0 when a value is not a number.
            return vidInfo.keys().asSequence().map { key ->
                key to ((vidInfo.optInt(key)) to (exposes.contains(key)))
            }.toMap()
        }

        private val exposedVidSp by lazy {
            YxLynxModule.ctx.context.getSharedPreferences("__ab_exposed_info.sp", Context.MODE_PRIVATE)
        }

        private val vidInfoSp by lazy {
            YxLynxModule.ctx.context.getSharedPreferences("__ab_vid_info.sp", Context.MODE_PRIVATE)
        }

        private fun decorateTitle(viewer: SettingsViewer, node: JSONNode, title: CharSequence): CharSequence {
            if (node.depth == 1 && node is JSONObjectItemNode) {
                val decor = SpannableStringBuilder()
                if (viewer.inspectJson?.has(node.key) == true) {
                    val inspectSpan = object : ClickableSpan() {
                        override fun updateDrawState(tp: TextPaint) {
                            tp.isUnderlineText = false
                        }

                        override fun onClick(view: View) {
                            YxLynxModule.inspectService?.openInspector(view.context)
                        }
                    }
                    // Kotlin evaluates arguments left to right, so decor.length is read before
                    // append runs and the span covers exactly the appended marker.
                    decor.setSpan(inspectSpan, decor.length, decor.append(" \u24c2\ufe0f ").length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                if (viewer.topKeys.contains(node.key)) {
                    decor.append(" 🔝 ")
                }
                viewer.vidStates[node.key]?.let { pair ->
                    val bgSpan = BackgroundColorSpan(if (pair.second) Color.GREEN else Color.LTGRAY)
                    // The start is taken once so that the click span and the colour span cover the
                    // same badge text.
                    val start: Int = decor.length
                    val clickSpan = object : ClickableSpan() {
                        override fun updateDrawState(tp: TextPaint) {
                            tp.isUnderlineText = false
                        }

                        override fun onClick(view: View) {
                            YxLynxModule.ctx.commonBridgeProcessor.showToast("vid: ${pair.first}", 0)
                        }
                    }
                    decor.setSpan(clickSpan, start, decor.append(" ${ if (pair.second) "已曝光" else "未曝光" } ").length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    decor.setSpan(bgSpan, start, decor.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }

                // Badges come before the title text.
                return SpannedString(decor.append(title))
            }
            return title
        }

        // Pinned keys first (latest pinned first), then mocked keys, then by name.
        private fun compareKeys(viewer: SettingsViewer, key0: String, key1: String): Int {
            // indexOf gives -1 for keys that are not pinned. With topKeys [a, b], comparing b with
            // a gives 1 vs 0, so result is 1 and the method returns -1, putting b first; an
            // unpinned key (-1) sorts after any pinned one.
            val pinIndex0 = viewer.topKeys.indexOf(key0)
            val pinIndex1 = viewer.topKeys.indexOf(key1)
            val result = if (pinIndex0 == pinIndex1) {
                val hasInspect0 = viewer.inspectJson?.has(key0) == true
                val hasInspect1 = viewer.inspectJson?.has(key1) == true
                // This return skips the negation, so names stay in ascending order, while the
                // negated flag comparison puts mocked keys first.
                if (hasInspect0 == hasInspect1) return key0.compareTo(key1)
                else hasInspect0.compareTo(hasInspect1)
            } else pinIndex0.compareTo(pinIndex1)
            return -result
        }

        private const val STORAGE = "lynx_debug_settings"

        private const val KEY_TOP_KEYS = "com.mimenix.lynx.kit_debug_settings_viewer_top_keys"

    }
}
