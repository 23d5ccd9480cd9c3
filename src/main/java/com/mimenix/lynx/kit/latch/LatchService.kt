/*
 * Pre-builds Latch processes for a page before it opens and hands them out later by token.
 * prepareLatch builds a process and a container id and stores both under the token.
 * obtainLatchProcess later removes the cached process, or decides whether to build a fresh one.
 * takeContainerId removes the stored container id. Both maps are concurrent, and each entry is
 * removed when read, so a prepared process or id is handed out at most once.
 */
package com.mimenix.lynx.kit.latch

import android.content.Context
import android.net.Uri
import com.bytedance.android.latch.Latch
import com.bytedance.android.latch.LatchProcessOptions
import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import com.mimenix.lynx.kit.LynxSchema
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.ability.HLog
import com.mimenix.lynx.kit.bridge.BridgeSession
import com.mimenix.lynx.kit.bridge.LynxBridgeManager
import com.mimenix.lynx.kit.latch.internal.LatchClientForVega
import com.mimenix.lynx.kit.latch.internal.LatchScriptContentLoaderForVega
import com.mimenix.lynx.kit.utils.UUID
import java.util.concurrent.ConcurrentHashMap

object LatchService {

    /**
     * Routes every JS bridge call from a Latch process to LynxBridgeManager as a BridgeSession
     * tagged with the calling container's id.
     */
    private val latchInstance = LatchForVega.create(LatchScriptContentLoaderForVega()) {
        jsBridgeCallHandler = object : LatchOptionsForVega.JsBridgeCallHandler {
            override fun handleCall(
                containerId: String,
                methodName: String,
                params: ReadableMap,
                callback: Callback
            ) {
                LynxBridgeManager.dispatcher(
                    BridgeSession(methodName, containerId, params, callback)
                )
            }
        }
    }
    /**
     * Processes built by prepareLatch, keyed by token, waiting for obtainLatchProcess.
     */
    private val pendingProcesses = ConcurrentHashMap<String, LatchForVega.Process>()
    private val containerIds = ConcurrentHashMap<String, String>()

    /**
     * Removes the id, so a second call for the same token returns null.
     */
    fun takeContainerId(latchToken: String): String? {
        return containerIds.remove(latchToken)
    }

    fun prepareLatch(latchData: LatchData) {
        val token = latchData.token()
        // Any exception thrown while preparing is caught and discarded, so the caller is never
        // interrupted by a failed preparation.
        runCatching {
            val schema = Uri.parse(latchData.url())
            // Returns from prepareLatch: nothing is prepared while the config switch is off or for
            // URLs without enable_latch=true.
            if (!YxLynxModule.ctx.latchConfig.isEnabled || !schema.getBooleanQueryParameter("enable_latch", false)) return
            val containerId = UUID.generate()
            containerIds[token] = containerId
            val props = mutableMapOf<String, Any>().apply {
                val data = YxLynxModule.ctx.lynxConfig.getGlobalProps(YxLynxModule.ctx.context)
                // Keys whose opt value is null are skipped rather than stored.
                data.keys().forEach { key ->
                    put(key, data.opt(key) ?: return@forEach)
                }
                // Later puts overwrite earlier keys; for example, a global prop named queryItems
                // is replaced here, and latchData's own globalProps override everything above,
                // including containerID.
                put("queryItems", LynxSchema(schema).extraParams)
                put("containerID", containerId)
                latchData.globalProps()?.let { extra ->
                    putAll(extra)
                }
            }
            val process = createLatchProcess(
                YxLynxModule.ctx.context,
                schema,
                props,
                latchData.props(),
                containerId
            )
            pendingProcesses[token] = process
        }
    }

    private fun createLatchProcess(
        context: Context,
        schema: Uri,
        globalProps: Map<String, Any>,
        containerProps: Map<String, Any>?,
        containerId: String
    ): LatchForVega.Process {
        val template = schema.toString()
        return latchInstance.createProcessWithContext(
            context,
            template,
            object : Latch.DataHolder {
                // Global props are handed over whole, while container props are looked up one key
                // at a time and give null when the map or key is absent.
                override val globalProps: Map<String, Any> = globalProps

                override fun getProp(key: String): Any? {
                    return containerProps?.get(key)
                }
            },
            LatchProcessOptions().apply {
                client = LatchClientForVega(template, containerId)
            }
        )
    }

    /**
     * Reuses the process prepared for the token, else creates one when allowed;
     * otherwise returns an empty process.
     */
    fun obtainLatchProcess(
        context: Context,
        schema: Uri,
        globalProps: Map<String, Any>,
        containerProps: Map<String, Any>?,
        token: String?,
        containerID: String
    ): LatchForVega.Process {
        // Uses the same switch and enable_latch query check as prepareLatch; failing either falls
        // through to the empty process.
        if (YxLynxModule.ctx.latchConfig.isEnabled && schema.getBooleanQueryParameter("enable_latch", false)) {
            if (token == null) {
                return createLatchProcess(context, schema, globalProps, containerProps, containerID)
            }
            // A cache hit returns the process built during prepareLatch with its props and
            // container id, ignoring the arguments passed here.
            pendingProcesses.remove(token)?.let {
                HLog.debug("LatchService", "token=$token hit process cache.")
                return it
            }
            // On a cache miss, latchConfig decides per token whether to build a fresh process or
            // fall back.
            if (YxLynxModule.ctx.latchConfig.createOnCacheMiss(token)) {
                return createLatchProcess(context, schema, globalProps, containerProps, containerID)
            }
        }
        // A process created from default options, with no template or data holder.
        return latchInstance.createProcess(LatchProcessOptions())
    }
}
