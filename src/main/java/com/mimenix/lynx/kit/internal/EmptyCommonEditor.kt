/*
 * Overrides the text, selection, tool, tracking and form members of AbsCommonEditor with bodies
 * that keep no state and do nothing, so an instance can be created and called through the base
 * type without side effects.
 */
package com.mimenix.lynx.kit.internal

import android.content.Context
import android.util.AttributeSet
import com.lynx.react.bridge.ReadableMap
import com.mimenix.lynx.kit.view.commonedit.AbsCommonEditor

class EmptyCommonEditor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): AbsCommonEditor(context, attrs, defStyleAttr) {
    override fun init() {
    }

    override fun setText(text: String) {
    }

    /**
     * Because setText stores nothing, this always returns an empty string.
     */
    override fun getText(): String {
        return ""
    }

    override fun setSelectedToolFunc(funcList: List<Int>) {
    }

    override fun setUnSelectedToolFunc(funcList: List<Int>) {
    }

    /**
     * Always an empty, read-only map.
     */
    override fun getTrackingData(): Map<String, String> {
        return emptyMap()
    }

    override fun goBack() {
    }

    override fun close() {
    }

    override fun setEsTimateEnable(enable: Boolean) {
    }

    override fun setSelectionStart(index: Int) {
    }

    override fun setSelectionEnd(index: Int) {
    }

    override fun setAiWriterForm(
        form: ReadableMap,
        url: String?,
        title: String?,
        css: String?
    ) {
    }
}
