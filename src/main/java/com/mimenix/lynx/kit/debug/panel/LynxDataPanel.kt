/*
 * Shows a container's card environment data as three JSON tabs. bindDataPanels fetches the current
 * card environment for the container id, gives each tab a lambda that builds a JSONViewer over
 * part of it, and hands the list to addPanels from CommonDebugPanel.
 */
package com.mimenix.lynx.kit.debug.panel

import android.content.Context
import android.util.AttributeSet
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.debug.jsonviewer.JSONViewer
import com.mimenix.lynx.kit.utils.JsonConvertHelper
import org.json.JSONObject

internal class LynxDataPanel constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CommonDebugPanel(context, attrs, defStyleAttr) {

    fun bindDataPanels(containerId: String) {
        // Reads the LiveData's current value once; with no logcat, no entry or no value yet, it
        // returns before any panel is added.
        val lynxCardEnv = YxLynxModule.logcat?.cardEnv?.getLiveData(containerId)?.value ?: return
        val hashMap = mutableListOf<DebugPanel>()

        hashMap.add(DebugPanel("QueryItems") {
            JSONViewer(context).apply {
                val item = lynxCardEnv.globalProps?.get("queryItems")
                // Any other type, or a missing entry, leaves this viewer empty.
                if (item is Map<*, *>) {
                    showJson(JsonConvertHelper.mapToJsonObject(item))
                }
            }
        })

        hashMap.add(DebugPanel("GlobalProps") {
            JSONViewer(context).apply {
                lynxCardEnv.globalProps?.let {
                    showJson(JsonConvertHelper.mapToJsonObject(it))
                }
            }
        })

        hashMap.add(DebugPanel("ExtraData") {
            JSONViewer(context).apply {
                lynxCardEnv.extraData?.let {
                    showJson(JSONObject(it))
                }
            }
        })

        addPanels(hashMap)
    }

}
