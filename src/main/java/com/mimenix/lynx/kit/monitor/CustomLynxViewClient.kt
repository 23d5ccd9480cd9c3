/*
 * Tracks one Lynx container's load lifecycle and reports each stage as a named event with shared
 * context attached. startLoad is meant to come first: it sets startTime and fills commonParams
 * with schema, channel, bundle and init-option fields, which sendEvent merges into every payload
 * before passing it to the event config and the optional logcat hook. Lifecycle callbacks report
 * durations measured from startTime, pass success or failure to onLoadResult, and append lines to
 * a record collection shared by all instances. Received errors are filtered by code, and one
 * pattern of error is escalated as an exception report.
 */
package com.mimenix.lynx.kit.monitor

import com.bytedance.ies.bullet.service.base.ResourceFrom
import com.bytedance.ies.bullet.service.base.ResourceInfo
import com.bytedance.kit.nglynx.LynxKitInitParams
import com.lynx.tasm.LynxError
import com.mimenix.lynx.kit.LynxSchema
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.YxLynxViewClient
import com.mimenix.lynx.kit.utils.resourceLoadType
import org.json.JSONObject

class CustomLynxViewClient(
    private val containerID: String,
    private val onLoadResult: (Boolean) -> Unit
) : YxLynxViewClient() {

    companion object {
        /**
         * Codes here skip the lynx_on_received_error event, but 201 is still checked against
         * globalPropsErrorPattern below.
         */
        private val ignoredErrorCodes = listOf(1301, 301, 201)
        private val globalPropsErrorPattern =
            Regex("(.*updateGlobalProps.*)|(unhandled rejection: cannot read property .* of null)")

        /**
         * Held in the companion, so all instances write to the same log of at most 20 lines.
         */
        private val recordCollection = LynxViewRecordCollection(20)
        fun getRecords(): LynxViewRecordCollection {
            return recordCollection
        }
    }

    /**
     * Set by startLoad; every reported duration subtracts it from the current time.
     */
    var startTime = 0L

    /**
     * Set by markRenderStart, so that call should precede reportRenderFinish for render_duration
     * to be meaningful.
     */
    var renderStartTime = 0L
    /**
     * Context merged into every event; a key written again replaces the earlier value.
     */
    private val commonParams = JSONObject()
    private var containerSchema: String = ""

    fun markRenderStart() {
        renderStartTime = System.currentTimeMillis()
    }

    fun reportRenderFinish() {
        sendEvent(
            "lynx_on_render_finish",
            JSONObject()
                .put("duration", System.currentTimeMillis() - startTime)
                .put("render_duration", System.currentTimeMillis() - renderStartTime)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        sendEvent(
            "lynx_on_release",
            JSONObject().put("duration", System.currentTimeMillis() - startTime)
        )
        getRecords().addRecord(containerSchema, "onDestroy")
    }

    override fun onFirstScreen() {
        super.onFirstScreen()
        sendEvent(
            "lynx_on_first_screen",
            JSONObject().put("duration", System.currentTimeMillis() - startTime)
        )
    }

    override fun onLoadSuccess() {
        super.onLoadSuccess()
        sendEvent(
            "lynx_on_render_start",
            JSONObject().put("duration", System.currentTimeMillis() - startTime)
        )

        onLoadResult?.invoke(true)
        // Reads the version stored by putGeckoInfo under the gecko_verison key; if putGeckoInfo
        // has not run, opt returns null.
        getRecords().addRecord(containerSchema, "onLoadSuccess(${commonParams.opt("gecko_verison")})")
    }

    /**
     * Copies each key of params into commonParams, replacing same-named entries; params itself is
     * not changed.
     */
    fun putCommonParams(params: JSONObject) {
        params.keys().forEach {
            commonParams.put(it, params.opt(it))
        }
    }

    /**
     * Stores the resource's source, provider, zip size, version and zip name in commonParams. The
     * internal-package branch calls JSONObject.get for lynx_channel, which throws if the key is
     * absent, so startLoad must have run first.
     */
    fun putGeckoInfo(resourceInfo: ResourceInfo) {
        commonParams.put("gecko_source", resourceInfo.resourceLoadType)
        commonParams.put("gecko_provider", resourceInfo.d())
        commonParams.put(
            "gecko_zip_size",
            resourceInfo.s().length()
        )
        // Builtin resources without a version may resolve the bundled version by channel.
        commonParams.put(
            "gecko_verison",
            if (resourceInfo.d() == ResourceFrom.BUILTIN && resourceInfo.version == 0L) {
                // Example: a builtin resource with version 0 and internal packages enabled reports
                // the configured version for its channel, or 0 if none is configured; with the
                // feature off it reports 0.
                if (YxLynxModule.ctx.lynxConfig.isInternalPackageEnabled) {
                    YxLynxModule.ctx.lynxConfig
                        .getInternalPackageVersion(
                            commonParams.get("lynx_channel") as? String ?: ""
                        )
                        ?: 0L
                } else {
                    resourceInfo.version
                }
            } else {
                resourceInfo.version
            }
        )
        commonParams.put(
            "gecko_zip_name",
            resourceInfo.s().name
        )
    }

    override fun onReceivedError(error: LynxError?) {
        super.onReceivedError(error)
        error?.let {
            if (it.errorCode !in ignoredErrorCodes) {
                sendEvent(
                    "lynx_on_received_error",
                    JSONObject().put("error_code", it.errorCode)
                        .put("msg", it.msg)
                )
            }

            // Only error 201 whose whole message matches the pattern is escalated, with every
            // commonParams value stringified plus the code and message.
            if (it.errorCode == 201 && it.msg.matches(globalPropsErrorPattern)) {
                val map = LinkedHashMap<String, String>()
                commonParams.keys().forEach {
                    map[it] = commonParams.opt(it).toString()
                }
                map["error_code"] = it.errorCode.toString()
                map["msg"] = it.msg
                YxLynxModule.ctx.monitorConfig
                    .reportException("lynx onReceivedError of null globalProps", null, map)
            }

            // Codes 102 and -100 count as a failed load: they send a render-fail event, call
            // onLoadResult(false) and log the failure.
            if (it.errorCode == 102 || it.errorCode == -100) {
                sendEvent(
                    "lynx_on_render_fail",
                    JSONObject().put("error_code", it.errorCode)
                        .put("msg", it.msg)
                )
                onLoadResult?.invoke(false)

                getRecords().addRecord(containerSchema, "onLoadFailed($error)")
            }
        }
    }

    /**
     * Mutates the passed json, adding every commonParams entry and overwriting same-named keys;
     * the default argument creates a fresh object on each call.
     */
    fun sendEvent(eventName: String, json: JSONObject = JSONObject()) {
        commonParams.keys().forEach {
            json.put(it, commonParams.opt(it))
        }
        YxLynxModule.ctx.eventConfig
            .onEvent(eventName, json)
        YxLynxModule.logcat?.onLynxViewEvent(containerID, eventName, json)
    }

    fun startLoad(schema: LynxSchema, params: LynxKitInitParams?) {
        startTime = System.currentTimeMillis()

        // The X-TT-ENV header goes in as the _gecko_env query parameter only when both gecko
        // settings and the context are in debug mode.
        val scheme = if (YxLynxModule.ctx.geckoSettings.isDebug && YxLynxModule.ctx.isDebug) {
            schema.getUri().buildUpon()
                .appendQueryParameter(
                    "_gecko_env",
                    YxLynxModule.ctx.geckoSettings.headers["X-TT-ENV"]
                )
                .build()
        } else {
            schema.getUri()
        }.toString()

        containerSchema = scheme
        commonParams.put("container_schema", scheme)
        commonParams.put("lynx_channel", schema.getGeckoChannel())
        commonParams.put("lynx_bundle", schema.getGeckoBundle())
        commonParams.put("lynx_surl", schema.getSurl())

        commonParams.put("init_data", params?.i()?.a()?.nativePtr?.toString())
        commonParams.put(
            "init_global_props",
            params?.z()?.isNotEmpty().toString()
        )
        // With null params, toString on the null result stores the string "null" here and in the
        // two lines below.
        commonParams.put("init_thread_strategy", params?.b()?.b().toString())
        commonParams.put("init_code_cache", "0")
        commonParams.put("init_read_main_thread", params?.t().toString())
        commonParams.put("init_render_main_thread", params?.u().toString())

        // Sent after commonParams is filled so the start event carries all of it.
        sendEvent("lynx_on_start_load")

        getRecords().addRecord(containerSchema, "onStartLoad")
    }
}
