/*
 * Exposes an editor view to Lynx. createView builds the view through CommonEditInitializer's
 * provider. Prop setters forward text, selection and the estimate flag, and UI methods forward
 * navigation, form and tool-list commands to mView. onPropsUpdated pushes the first full prop set
 * once and then calls mView.init().
 */
package com.mimenix.lynx.kit.view.commonedit

import android.content.Context
import android.widget.FrameLayout
import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.LynxProp
import com.lynx.tasm.behavior.LynxUIMethod
import com.lynx.tasm.behavior.ui.view.UISimpleView
import com.mimenix.lynx.kit.ability.HLog
import java.util.concurrent.atomic.AtomicBoolean

class LynxCommonEditor(context: LynxContext) : UISimpleView<AbsCommonEditor>(context) {

    /**
     * Set to false in init. onPropsUpdated flips it once, so the initial push and mView.init() run
     * a single time per instance.
     */
    private val propsApplied: AtomicBoolean

    @LynxUIMethod
    fun goBack() {
        HLog.debug("LynxCommonEditor", "goBack")
        mView.goBack()
    }

    @LynxUIMethod
    fun closeAiWriterForm() {
        HLog.debug("LynxCommonEditor", "closeAiWriterForm")
        mView.close()
    }

    @LynxUIMethod
    fun getText(callback: Callback?) {
        HLog.debug("LynxCommonEditor", "getText")
        val text = mView.getText()
        // Nothing is sent when callback is null. Otherwise status 0 comes first, then the text.
        callback?.invoke(0, text)
    }

    @LynxUIMethod
    fun setCommonEditorAiWriterForm(map: ReadableMap?) {
        HLog.debug("LynxCommonEditor", "setCommonEditorAiWriterForm $map")
        // Acts only when a nested data map exists. The three strings come from the outer map and
        // are passed on as read.
        map?.getMap("data")?.let {
            val themeText = map.getString("ai_writer_theme")
            val durationText = map.getString("choose_duration")
            val productName = map.getString("product_name")
            mView.setAiWriterForm(it, themeText, durationText, productName)
        }
    }

    @LynxUIMethod
    fun setEditToolSelectedFunc(map: ReadableMap?) {
        map?.getArray("selected_func")?.let { readableArray ->
            val func = mutableListOf<Int>()
            // Copies the array in order; for example, [2, 5] becomes a list of 2 and 5. A map
            // without selected_func leaves the tool state untouched.
            for (i in 0 until readableArray.size()) {
                func.add(readableArray.getInt(i))
            }
            mView.setSelectedToolFunc(func)
        }
    }

    @LynxUIMethod
    fun setEditToolUnSelectedFunc(map: ReadableMap?) {
        map?.getArray("unselected_func")?.let { readableArray ->
            val func = mutableListOf<Int>()
            // Same copy as above, but from unselected_func.
            for (i in 0 until readableArray.size()) {
                func.add(readableArray.getInt(i))
            }
            mView.setUnSelectedToolFunc(func)
        }
    }

    @LynxProp(name = "text")
    fun setText(text: String) {
        HLog.debug("LynxCommonEditor", "setText $text")
        mView.setText(text)
    }

    @LynxProp(name = "estimate_enable")
    fun setEsTimateEnable(enable: Boolean) {
        HLog.debug("LynxCommonEditor", "setEsTimateEnable $enable")
        mView.setEsTimateEnable(enable)
    }

    @LynxProp(name = "selection_start")
    fun setSelectionStart(index: Int) {
        HLog.debug("LynxCommonEditor", "setSelectionStart $index")
        mView.setSelectionStart(index)
    }

    @LynxProp(name = "selection_end")
    fun setSelectionEnd(index: Int) {
        HLog.debug("LynxCommonEditor", "setSelectionEnd $index")
        mView.setSelectionEnd(index)
    }

    override fun createView(context: Context): AbsCommonEditor {
        // commonEditorProvider is lateinit, so it must be assigned before the first view is
        // created.
        val view = CommonEditInitializer.commonEditorProvider.invoke(context)
        view.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // The editor is given an empty Callback, so it holds a non-null callback that has nothing
        // to call.
        view.setCallback(object : AbsCommonEditor.Callback {

        })
        return view
    }

    override fun onPropsUpdated() {
        super.onPropsUpdated()
        // The initial props are applied to the editor only once
        if (propsApplied.compareAndSet(false, true)) {
            // Missing props fall back to empty text, a selection of 0 to 0, and estimate off.
            val text = getProps().getString("text", "")
            val selectionStart = getProps().getInt("selection_start", 0)
            val selectionEnd = getProps().getInt("selection_end", 0)
            val estimateEnable = getProps().getBoolean("estimate_enable", false)

            HLog.debug("LynxCommonEditor", "onPropsUpdated $text $selectionStart $selectionEnd $estimateEnable")
            mView.setText(text)
            mView.setEsTimateEnable(estimateEnable)
            // The selection is set after a short delay, once the text is in place
            mView.postDelayed({
                mView.setSelectionStart(selectionStart)
                mView.setSelectionEnd(selectionEnd)
            }, 200)
            // Runs after the text and estimate flag are set but before the delayed selection,
            // which fires about 200 ms later from the view's message queue.
            mView.init()
        }
    }

    init {
        propsApplied = AtomicBoolean(false)
    }

    companion object
}
