/*
 * Builds the debug view's miscellaneous tabs for one container: settings, native items, the Gecko
 * channel of the container's Lynx view, and a JSB tab. The JSB tab renders buildBridgeInfo, which
 * asks LynxBridgeManager for the container's merged bridge methods and its handlers and folds both
 * into one JSONObject keyed by implementing class or handler name.
 */
package com.mimenix.lynx.kit.debug.panel

import android.content.Context
import android.util.AttributeSet
import com.lemon.dreamina.R
import com.mimenix.lynx.kit.bridge.LynxBridgeManager
import com.mimenix.lynx.kit.bridge.handler.LazyBridgeHandler
import com.mimenix.lynx.kit.bridge.method.LazyMethod
import com.mimenix.lynx.kit.debug.jsonviewer.JSONViewer
import com.mimenix.lynx.kit.debug.panel.viewer.GeckoChannelViewer
import com.mimenix.lynx.kit.debug.panel.viewer.NativeItemsViewer
import com.mimenix.lynx.kit.debug.panel.viewer.SettingsViewer
import com.mimenix.lynx.kit.msgcenter.LynxMsgCenter
import com.mimenix.lynx.kit.utils.channelName
import com.mimenix.lynx.kit.widget.DeserializationStrategy
import org.json.JSONArray
import org.json.JSONObject

internal class LynxOthersPanel constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CommonDebugPanel(context, attrs, defStyleAttr) {

    fun bindOthersPanels(containerId: String) {
        val hashMap = mutableListOf<DebugPanel>()

        hashMap.add(DebugPanel("\uD83D\uDD0DSettings") {
            SettingsViewer(context)
        })

        hashMap.add(DebugPanel("NativeItems") {
            NativeItemsViewer(context)
        })

        hashMap.add(DebugPanel("Gecko Channel") {
            GeckoChannelViewer(context).apply {
                // If no holder or view is found for the container, a fallback name is passed
                // instead of null.
                setChannelName((LynxMsgCenter.findLynxKitHolder(containerId)?.lynxView)?.channelName ?: "")
            }
        })

        hashMap.add(DebugPanel("JSB") {
            JSONViewer(context).apply {
                textSize = resources.getDimensionPixelOffset(R.dimen.e9)
                showJson(buildBridgeInfo(containerId), 3)
            }
        })

        addPanels(hashMap)
    }

    // "(L)" marks lazily created methods and handlers
    fun buildBridgeInfo(containerId: String): JSONObject {
        val info = JSONObject()
        val methodMap = mutableMapOf<String, JSONArray>()
        // Groups method names by the class behind each method; e.g. methods "a" and "b" whose
        // self() is com.x.FooBridge give "FooBridge": ["a","b"], or "FooBridge(L)" when they are
        // LazyMethod instances. substringAfterLast keeps a nested class as Outer$Inner.
        LynxBridgeManager.getMergedMethods(containerId).forEach { (methodName, method) ->
            val self = method.self()
            val name = self.javaClass.name.substringAfterLast(".") + if (method is LazyMethod) "(L)" else ""
            methodMap.getOrPut(name) { JSONArray() }.put(methodName)
        }
        // Group keys and the handler names added below share one JSONObject, so a later put with
        // an equal key replaces the earlier entry.
        methodMap.forEach { (handlerName, method) ->
            info.put(handlerName, method)
        }
        LynxBridgeManager.getHandlers(containerId).forEach { handler ->
            val other = JSONObject()
            var handlerName = handler.type.simpleName
            if (handler is LazyBridgeHandler<*>) {
                // Reported only for lazy handlers; other handlers have no isInitialized key.
                other.put("isInitialized", handler.isInitialized)
                handlerName += "(L)"
            }
            // True when the handler type implements or extends DeserializationStrategy.
            other.put("deserializationStrategy", DeserializationStrategy::class.java.isAssignableFrom(handler.type))
            val methods = JSONObject()
            LynxBridgeManager.getAnnotationMethods(handler).forEach { (methodName, annotation) ->
                val params = JSONArray()
                annotation.params.forEach {
                    params.put(
                        JSONObject().put("key", it.key).put("type", it.type.toString())
                            .put("defaultValue", it.defaultValue).put("isParam", it.isAllParams)
                    )
                }
                // Each annotated method maps to its parameter list, return type, callOn enum name
                // and debounce value, with replyToJs reported under the key isSync.
                methods.put(
                    methodName, JSONObject().put("params", params).put("returnType", annotation.ret.type.toString())
                        .put("callOn", annotation.callOn.name).put("debounce", annotation.debounce)
                        .put("isSync", annotation.replyToJs)
                )
            }
            other.put("methods", methods)
            info.put(handlerName, other)
        }
        return info
    }

}
