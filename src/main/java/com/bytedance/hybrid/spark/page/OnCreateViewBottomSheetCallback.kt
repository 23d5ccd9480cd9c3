/*
 * Relays sheet state and slide changes from a BottomSheetBehavior to a SparkPopup. A state change
 * goes to the optional sheet handle, may refresh the sheet layout, and is then mapped to a status
 * label. The expanded and collapsed states also update popup.variableHeightState and notify the
 * kit view. Labelled states are logged and sent as popupStatusChange, and every path ends by
 * calling popup.popupCallback.
 */
package com.bytedance.hybrid.spark.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.hybrid.spark.anim.BottomSheetBehavior
import com.bytedance.hybrid.spark.util.LogUtils
import org.json.JSONObject

internal class OnCreateViewBottomSheetCallback(
    private val behavior: BottomSheetBehavior<View>,
    private val useSheetHandle: Boolean,
    private val popup: SparkPopup,
    private val inflater: LayoutInflater,
    private val container: ViewGroup?,
    private val savedState: Bundle?,
) : BottomSheetBehavior.BottomSheetCallback() {

    /**
     * The handle is notified first, so it sees the change before any layout update or event.
     */
    override fun onStateChanged(sheet: View, i: Int) {
        if (useSheetHandle) {
            popup.sheetHandle?.bottomSheetCallback?.onStateChanged(sheet, i)
        }
        // State 3 is expanded: update the layout whenever the sheet enters or leaves it
        if ((popup.behavior.state == 3
                    && i != 3)
            || (popup.behavior.state != 3
                    && i == 3)
        ) {
            // For example, behavior state 4 with i equal to 3, or state 3 with i equal to 4,
            // refreshes the layout; state 4 with i equal to 4 does not.
            popup.updateSheetLayout(false)
        }
        // 1 = dragging, 3 = expanded, 4 = collapsed, 5 = hidden
        val statusStr = when (i) {
            // The dragging label depends on the starting state. It is leaveFullScreen while the
            // behavior is still at 3, and leaveHalfScreen otherwise, including when behavior is
            // null.
            1 -> {
                val sheetBehavior = popup.behavior
                if (sheetBehavior != null && sheetBehavior.state == 3) {
                    "leaveFullScreen"
                } else {
                    "leaveHalfScreen"
                }
            }

            3 -> {
                // When the schema's lock flag is set, reaching the expanded state also hides the
                // handle view.
                if (popup.schemaParam.getLockVariableHeightExpanded()) {
                    behavior.y(false)
                    behavior.D(false)
                    popup.sheetHandle?.visibility = View.GONE
                }
                // This guard sends onEnterExpandState only on an actual change, so repeated
                // state-3 callbacks send it once.
                if (popup.variableHeightState != 3) {
                    popup.variableHeightState = 3
                    popup.sparkFragment?.getSparkView()?.kitView?.let { kitView ->
                        val json = JSONObject().apply {
                            put("state", "onEnterExpandState")
                            // If sparkContext is missing, url and container_id are sent as empty
                            // strings rather than null.
                            put("url", popup.sparkContext?.url ?: "")
                            put("container_id", popup.sparkContext?.containerId ?: "")
                        }
                        kitView.sendEventByJSON("onVariableHeightStateChanged", json)
                    }
                }
                "enterFullScreen"
            }

            4 -> {
                // This is the same guard as the expanded case, applied to state 4 and
                // onEnterNormalState.
                if (popup.variableHeightState != 4) {
                    popup.variableHeightState = 4
                    popup.sparkFragment?.getSparkView()?.kitView?.let { kitView ->
                        val json = JSONObject().apply {
                            put("state", "onEnterNormalState")
                            put("url", popup.sparkContext?.url ?: "")
                            put("container_id", popup.sparkContext?.containerId ?: "")
                        }
                        kitView.sendEventByJSON("onVariableHeightStateChanged", json)
                    }
                }
                "enterHalfScreen"
            }

            5 -> {
                // A hidden sheet closes the popup and notifies popupCallback, then returns before
                // the log and the popupStatusChange event.
                popup.closePopup(false)
                popup.popupCallback.onStateChanged(popup, sheet, i)
                return
            }

            else -> {
                // Any other state skips the log and the status event but still reaches
                // popupCallback.
                popup.popupCallback.onStateChanged(popup, sheet, i)
                return
            }
        }
        LogUtils.printLog(
            "SparkActivity", "popup state changed: $statusStr", popup.sparkContext
        )
        popup.sparkFragment?.getSparkView()?.kitView?.let { lynxView ->
            val json = JSONObject().apply {
                put("status", statusStr)
            }
            // The payload is a one-element list holding a JSON object whose status is statusStr.
            // Nothing is sent when there is no kit view.
            lynxView.sendEvent("popupStatusChange", listOf(json))
        }
        // popupCallback runs last, so it sees the variableHeightState already updated above.
        popup.popupCallback.onStateChanged(popup, sheet, i)
    }

    /**
     * Each offset goes to the handle if enabled, then to popupCallback, and is then logged on
     * every call.
     */
    override fun onSlide(sheet: View, v: Float) {
        if (useSheetHandle) {
            popup.sheetHandle?.bottomSheetCallback?.onSlide(sheet, v)
        }
        popup.popupCallback.onSlide(popup, sheet, v)
        LogUtils.printLog("SparkActivity", "popup onSlide offset: $v", popup.sparkContext)
    }
}
