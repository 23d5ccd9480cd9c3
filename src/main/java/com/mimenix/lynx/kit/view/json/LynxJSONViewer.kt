/*
 * Wraps a JSONViewer as a Lynx UI element. Size properties are converted to pixels as they arrive
 * but are not redrawn one by one. The view refreshes once after each batch of property updates,
 * and setData parses a JSON source string and shows it expanded to a given level.
 */
package com.mimenix.lynx.kit.view.json

import android.content.Context
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.LynxProp
import com.lynx.tasm.behavior.LynxUIMethod
import com.lynx.tasm.behavior.StylesDiffMap
import com.lynx.tasm.behavior.ui.view.UISimpleView
import com.lynx.tasm.utils.UnitUtils
import com.mimenix.lynx.kit.debug.jsonviewer.JSONViewer
import org.json.JSONArray
import org.json.JSONObject

class LynxJSONViewer(context: LynxContext) : UISimpleView<JSONViewer>(context) {
    /**
     * The refresh comes after the superclass has applied the batch, so a single redraw covers
     * every size change in it.
     */
    override fun afterPropsUpdated(props: StylesDiffMap?) {
        super.afterPropsUpdated(props)
        mView.refresh()
    }

    public override fun createView(context: Context): JSONViewer {
        return JSONViewer(context)
    }

    @LynxProp(name = "item-padding")
    fun setItemPadding(padding: String) {
        mView.setItemPaddingVertical(UnitUtils.toPx(padding, 0f, 0f, 0f, 0f, 0f).toInt())
    }

    @LynxProp(name = "level-offset")
    fun setLevelOffset(offset: String) {
        mView.setLevelOffset(UnitUtils.toPx(offset, 0f, 0f, 0f, 0f, 0f).toInt())
    }

    @LynxProp(name = "text-size")
    fun setTextSize(textSize: String) {
        mView.textSize = UnitUtils.toPx(textSize, 0f, 0f, 0f, 0f, 0f).toInt()
    }

    @LynxUIMethod
    fun setData(data: ReadableMap) {
        // A null src returns without touching the view, and level falls back to 1 when absent.
        val src = data.getString("src") ?: return
        val level = data.getInt("level", 1)
        // Only the first character chooses the parser: text starting with { becomes a JSONObject
        // and text starting with [ becomes a JSONArray. Anything else, including text with leading
        // whitespace, is ignored.
        if (src.startsWith("{")) {
            mView.showJson(JSONObject(src), level)
        } else if (src.startsWith("[")) {
            mView.showJson(JSONArray(src), level)
        }
    }
}
