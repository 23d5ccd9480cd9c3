/*
 * Defines what a concrete editor view must provide so LynxCommonEditor can drive it. It covers
 * text, selection and estimate setters, form and tool-list setters, and navigation calls, all on a
 * FrameLayout. Callers may attach a Callback through setCallback, but the interface declares no
 * members yet.
 */
package com.mimenix.lynx.kit.view.commonedit

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.lynx.react.bridge.ReadableMap

abstract class AbsCommonEditor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {

    abstract fun init()
    abstract fun getText(): String
    abstract fun getTrackingData(): Map<String, String>
    abstract fun setText(text: String)
    abstract fun setSelectionStart(index: Int)
    abstract fun setSelectionEnd(index: Int)
    abstract fun setEsTimateEnable(enable: Boolean)
    abstract fun setAiWriterForm(dataMap: ReadableMap, themeText: String?, durationText: String?, productName: String?)
    abstract fun setSelectedToolFunc(func: List<Int>)
    abstract fun setUnSelectedToolFunc(func: List<Int>)
    abstract fun goBack()
    abstract fun close()

    /**
     * Each setCallback call replaces it. It stays null until the first call.
     */
    var mCallback:Callback ?= null

    fun setCallback(callback: Callback?) {
        mCallback = callback
    }

    interface Callback {

    }
}
