/*
 * Passes Lynx front-end method calls to the matching method on a LynxCommonEditor, chosen by name.
 * Editor-specific names forward only params, only callback, or neither, to fit each target's
 * signature. The remaining names forward both to generic methods that LynxCommonEditor inherits
 * rather than declares.
 */
package com.mimenix.lynx.kit.view.commonedit

import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.utils.LynxUIMethodInvoker

class `LynxCommonEditor$$MethodInvoker` : LynxUIMethodInvoker<LynxCommonEditor> {
    override fun invoke(
        ui: LynxCommonEditor,
        method: String,
        params: ReadableMap?,
        callback: Callback?
    ) {
        // Names match exactly and are case-sensitive. A new @LynxUIMethod on LynxCommonEditor
        // needs its own branch here, or calls to it reach the else case.
        when (method) {
            "goBack" -> {
                ui.goBack()
            }
            "setCommonEditorAiWriterForm" -> {
                // Null params reach the target, which then does nothing because it reads the map
                // through a safe call.
                ui.setCommonEditorAiWriterForm(params)
            }
            "setEditToolSelectedFunc" -> {
                ui.setEditToolSelectedFunc(params)
            }
            "setEditToolUnSelectedFunc" -> {
                ui.setEditToolUnSelectedFunc(params)
            }
            "getText" -> {
                // Params are ignored here. The text is returned only through callback, with 0 as
                // the first argument.
                ui.getText(callback)
            }
            "closeAiWriterForm" -> {
                ui.closeAiWriterForm()
            }
            "innerText" -> {
                ui.innerText(params, callback)
            }
            "boundingClientRect" -> {
                ui.boundingClientRect(params, callback)
            }
            "takeScreenshot" -> {
                ui.takeScreenshot(params, callback)
            }
            "fetchAccessibilityTargets" -> {
                ui.fetchAccessibilityTargets(params, callback)
            }
            "requestUIInfo" -> {
                ui.requestUIInfo(params, callback)
            }
            "requestAccessibilityFocus" -> {
                ui.requestAccessibilityFocus(params, callback)
            }
            "scrollIntoView" -> {
                ui.scrollIntoView(params, callback)
            }
            // Unsupported method
            else -> callback!!.invoke(3)
        }
    }


}
