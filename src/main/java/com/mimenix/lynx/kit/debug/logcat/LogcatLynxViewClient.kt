/*
 * Mirrors Lynx view callbacks (lifecycle, performance, scrolling, bridge calls, errors and image
 * loads) into the logcat debug channel, tagged with the container ID given at construction. Each
 * override first offers the call to PatchProxy through the shared changeQuickRedirect, and returns
 * at once if that reports the call as supported. Otherwise it runs the base LynxViewClient
 * behaviour, packs the callback's arguments into a JSONObject and passes it to reportEvent, which
 * forwards it to YxLynxModule.logcat. Config info reports also update the card environment stored
 * for this container.
 */
package com.mimenix.lynx.kit.debug.logcat

import android.content.Context
import android.view.KeyEvent
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.lynx.tasm.LynxConfigInfo
import com.lynx.tasm.LynxError
import com.lynx.tasm.LynxPerfMetric
import com.lynx.tasm.LynxViewClient
import com.lynx.tasm.TemplateBundle
import com.lynx.tasm.behavior.ImageInterceptor
import com.lynx.tasm.event.LynxEventDetail
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.utils.JsonConvertHelper
import java.util.HashMap
import javax.xml.transform.Transformer
import kotlin.jvm.Transient
import kotlin.jvm.Volatile
import org.json.JSONObject

/**
 * containerID is attached to every reported event and to the env update, so each client instance
 * speaks for exactly one container and all its log entries share that ID.
 */
class LogcatLynxViewClient(private var containerID: String) : LynxViewClient() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onDataUpdated() {
        val redirect = changeQuickRedirect
        // The field is copied into a local first, so a change to it between the null check and the
        // PatchProxy call cannot pass null. When isSupported is true, neither super nor
        // reportEvent runs and the event never reaches logcat. Each method passes its own argument
        // array and a different integer.
        if (redirect != null && PatchProxy.proxy(arrayOf<Any?>(), this, redirect, false, 10107).isSupported) {
            return
        }
        super.onDataUpdated()
        // Reported after super returns, so an exception thrown by the base handler means no log
        // entry for this callback.
        reportEvent("onDataUpdated")
    }

    override fun onDestroy() {
        val redirect = changeQuickRedirect
        if (redirect != null && PatchProxy.proxy(arrayOf<Any?>(), this, redirect, false, 10110).isSupported) {
            return
        }
        super.onDestroy()
        reportEvent("onDestroy")
    }

    override fun onFirstScreen() {
        val redirect = changeQuickRedirect
        if (redirect != null && PatchProxy.proxy(arrayOf<Any?>(), this, redirect, false, 10109).isSupported) {
            return
        }
        super.onFirstScreen()
        reportEvent("onFirstScreen")
    }

    override fun onLoadSuccess() {
        val redirect = changeQuickRedirect
        if (redirect != null && PatchProxy.proxy(arrayOf<Any?>(), this, redirect, false, 10130).isSupported) {
            return
        }
        super.onLoadSuccess()
        reportEvent("onLoadSuccess")
    }

    override fun onLynxViewAndJSRuntimeDestroy() {
        val redirect = changeQuickRedirect
        if (redirect != null && PatchProxy.proxy(arrayOf<Any?>(), this, redirect, false, 10116).isSupported) {
            return
        }
        super.onLynxViewAndJSRuntimeDestroy()
        reportEvent("onLynxViewAndJSRuntimeDestroy")
    }

    override fun onPageUpdate() {
        val redirect = changeQuickRedirect
        if (redirect != null && PatchProxy.proxy(arrayOf<Any?>(), this, redirect, false, 10120).isSupported) {
            return
        }
        // Unlike the other hooks, this one reports before calling the base onPageUpdate, so the
        // log entry is written even if super throws.
        reportEvent("onPageUpdate")
        super.onPageUpdate()

    }

    override fun onRuntimeReady() {
        val redirect = changeQuickRedirect
        if (redirect != null && PatchProxy.proxy(arrayOf<Any?>(), this, redirect, false, 10104).isSupported) {
            return
        }
        super.onRuntimeReady()
        reportEvent("onRuntimeReady")
    }

    override fun onTASMFinishedByNative() {
        val redirect = changeQuickRedirect
        if (redirect != null && PatchProxy.proxy(arrayOf<Any?>(), this, redirect, false, 10121).isSupported) {
            return
        }
        super.onTASMFinishedByNative()
        reportEvent("onTASMFinishedByNative")
    }

    override fun onUpdateDataWithoutChange() {
        val redirect = changeQuickRedirect
        if (redirect != null && PatchProxy.proxy(arrayOf<Any?>(), this, redirect, false, 10113).isSupported) {
            return
        }
        super.onUpdateDataWithoutChange()
        reportEvent("onUpdateDataWithoutChange")
    }

    override fun onCallJSBFinished(map: MutableMap<String, Any>?) {
        val redirect = changeQuickRedirect
        if (redirect != null && PatchProxy.proxy(arrayOf<Any?>(map), this, redirect, false, 10133).isSupported) {
            return
        }
        super.onCallJSBFinished(map)
        val obj = JSONObject()
        // Android's JSONObject.put removes the key when the value is null, so a null map yields an
        // empty object rather than one holding jsbTiming: null.
        obj.put("jsbTiming", map?.let { JsonConvertHelper.mapToJsonObject(it) })
        reportEvent("onCallJSBFinished", obj)
    }

    override fun onDynamicComponentPerfReady(map: HashMap<String, Any>?) {
        val redirect = changeQuickRedirect
        if (redirect != null && PatchProxy.proxy(arrayOf<Any?>(map), this, redirect, false, 10099).isSupported) {
            return
        }
        super.onDynamicComponentPerfReady(map)
        // The converted map is the payload itself, not wrapped under a key. A null map therefore
        // reaches reportEvent as a null param.
        reportEvent("onDynamicComponentPerfReady",
            map?.let { JsonConvertHelper.mapToJsonObject(it) })
    }

    override fun onFirstLoadPerfReady(metric: LynxPerfMetric?) {
        val redirect = changeQuickRedirect
        if (redirect != null && PatchProxy.proxy(arrayOf<Any?>(metric), this, redirect, false, 10118).isSupported) {
            return
        }
        super.onFirstLoadPerfReady(metric)
        // The metric is serialized through its own toJSONObject. A null metric leaves the "metric"
        // key absent.
        reportEvent("onFirstLoadPerfReady",
            JSONObject().put("metric", metric?.toJSONObject()))
    }

    override fun onFling(scrollInfo: ScrollInfo?) {
        val redirect = changeQuickRedirect
        if (redirect != null && PatchProxy.proxy(arrayOf<Any?>(scrollInfo), this, redirect, false, 10127).isSupported) {
            return
        }
        super.onFling(scrollInfo)
        // ScrollInfo is logged only as its toString text, not as structured fields. onScrollStart
        // and onScrollStop use the same "info" layout.
        reportEvent("onFling",
            JSONObject().put("info", scrollInfo?.toString()))
    }

    override fun onFlushFinish(flushInfo: FlushInfo?) {
        val redirect = changeQuickRedirect
        if (redirect != null && PatchProxy.proxy(arrayOf<Any?>(flushInfo), this, redirect, false, 10108).isSupported) {
            return
        }
        super.onFlushFinish(flushInfo)
        // FlushInfo is likewise flattened to a string, so its fields cannot be queried separately
        // in the log.
        reportEvent("onFlushFinish",
            JSONObject().put("flushInfo", flushInfo?.toString()))
    }

    override fun onJSBInvoked(map: MutableMap<String, Any>?) {
        val redirect = changeQuickRedirect
        if (redirect != null && PatchProxy.proxy(arrayOf<Any?>(map), this, redirect, false, 10101).isSupported) {
            return
        }
        super.onJSBInvoked(map)
        val obj = JSONObject()
        // Same shape as onCallJSBFinished, but the map goes under "jsbInfo", so the two bridge
        // events can be told apart by key as well as by name.
        obj.put("jsbInfo", map?.let { JsonConvertHelper.mapToJsonObject(it) })
        reportEvent("onJSBInvoked", obj)
    }

    override fun onPageStart(url: String?) {
        val redirect = changeQuickRedirect
        if (redirect != null && PatchProxy.proxy(arrayOf<Any?>(url), this, redirect, false, 10132).isSupported) {
            return
        }
        super.onPageStart(url)
        reportEvent("onPageStart",
            JSONObject().put("url", url))
    }

    override fun onPiperInvoked(map: MutableMap<String, Any>?) {
        val redirect = changeQuickRedirect
        if (redirect != null && PatchProxy.proxy(arrayOf<Any?>(map), this, redirect, false, 10112).isSupported) {
            return
        }
        super.onPiperInvoked(map)
        val obj = JSONObject()
        // Piper call details go under the generic "info" key, the same key the scroll events use
        // for their text.
        obj.put("info", map?.let { JsonConvertHelper.mapToJsonObject(it) })
        reportEvent("onPiperInvoked", obj)
    }

    override fun onReportComponentInfo(componentSet: MutableSet<String>?) {
        val redirect = changeQuickRedirect
        if (redirect != null && PatchProxy.proxy(arrayOf<Any?>(componentSet), this, redirect, false, 10114).isSupported) {
            return
        }
        super.onReportComponentInfo(componentSet)
        // The set is turned into a list first because listToJsonArray takes a list. The array
        // order follows the set's iteration order, which need not be stable between reports.
        reportEvent("onReportComponentInfo",
            JSONObject().put("mComponentSet",
                componentSet?.let { JsonConvertHelper.listToJsonArray(it.toList()) }))
    }

    override fun onScrollStart(scrollInfo: ScrollInfo?) {
        val redirect = changeQuickRedirect
        if (redirect != null && PatchProxy.proxy(arrayOf<Any?>(scrollInfo), this, redirect, false, 10111).isSupported) {
            return
        }
        super.onScrollStart(scrollInfo)
        reportEvent("onScrollStart",
            JSONObject().put("info", scrollInfo?.toString()))
    }

    override fun onScrollStop(scrollInfo: ScrollInfo?) {
        val redirect = changeQuickRedirect
        if (redirect != null && PatchProxy.proxy(arrayOf<Any?>(scrollInfo), this, redirect, false, 10131).isSupported) {
            return
        }
        super.onScrollStop(scrollInfo)
        reportEvent("onScrollStop",
            JSONObject().put("info", scrollInfo?.toString()))
    }

    override fun onTemplateBundleReady(bundle: TemplateBundle) {
        val redirect = changeQuickRedirect
        if (redirect != null && PatchProxy.proxy(arrayOf<Any?>(bundle), this, redirect, false, 10129).isSupported) {
            return
        }
        super.onTemplateBundleReady(bundle)
        bundle.toString()
        reportEvent("onTemplateBundleReady",
            JSONObject().put("bundle", JSONObject()))
    }

    override fun onTimingSetup(map: MutableMap<String, Any>?) {
        val redirect = changeQuickRedirect
        if (redirect != null && PatchProxy.proxy(arrayOf<Any?>(map), this, redirect, false, 10124).isSupported) {
            return
        }
        super.onTimingSetup(map)
        val obj = JSONObject()
        // Timing setup uses "timingInfo", the same key onTimingUpdate uses for its first map, so
        // both payloads line up in the log.
        obj.put("timingInfo", map?.let { JsonConvertHelper.mapToJsonObject(it) })
        reportEvent("onTimingSetup", obj)
    }

    override fun onUpdatePerfReady(metric: LynxPerfMetric?) {
        val redirect = changeQuickRedirect
        if (redirect != null && PatchProxy.proxy(arrayOf<Any?>(metric), this, redirect, false, 10106).isSupported) {
            return
        }
        super.onUpdatePerfReady(metric)
        reportEvent("onUpdatePerfReady",
            JSONObject().put("metric", metric?.toJSONObject()))
    }

    override fun onLynxEvent(lynxEvent: LynxEventDetail?) {
        val redirect = changeQuickRedirect
        if (redirect != null && PatchProxy.proxy(arrayOf<Any?>(lynxEvent), this, redirect, false, 10100).isSupported) {
            return
        }
        super.onLynxEvent(lynxEvent)
        val obj = JSONObject()
        // Both reads are null-safe. With a null lynxEvent, put receives null and the type and
        // eventName keys are simply absent.
        obj.put("type", lynxEvent?.eventType)
        obj.put("eventName", lynxEvent?.eventName)
        // eventParams is added only when both the event and its params are non-null. Otherwise the
        // key is omitted rather than set to null.
        lynxEvent?.let {
            it.params?.apply {
                obj.put("eventParams", JsonConvertHelper.mapToJsonObject(this))
            }
        }
        reportEvent("onLynxEvent", obj)
    }

    @Transient
    @Volatile
    @JvmField
    var robustFieldMap: Any? = null

    override fun onReceivedError(lynxError: LynxError?) {
        val redirect = changeQuickRedirect
        if (redirect != null && PatchProxy.proxy(arrayOf<Any?>(lynxError), this, redirect, false, 10117).isSupported) {
            return
        }
        super.onReceivedError(lynxError)
        // The four error hooks build the same error_code and error_msg payload and differ only in
        // the event name, so logcat can tell the error source apart only by that name.
        reportEvent("onReceivedError",
            JSONObject().put("error_code", lynxError?.errorCode).put("error_msg", lynxError?.msg))
    }

    override fun onReceivedJSError(lynxError: LynxError?) {
        val redirect = changeQuickRedirect
        if (redirect != null && PatchProxy.proxy(arrayOf<Any?>(lynxError), this, redirect, false, 10098).isSupported) {
            return
        }
        super.onReceivedJSError(lynxError)
        // A null lynxError produces an empty payload object, since both puts drop their null
        // values.
        reportEvent("onReceivedJSError",
            JSONObject().put("error_code", lynxError?.errorCode).put("error_msg", lynxError?.msg))
    }

    override fun onReceivedJavaError(lynxError: LynxError?) {
        val redirect = changeQuickRedirect
        if (redirect != null && PatchProxy.proxy(arrayOf<Any?>(lynxError), this, redirect, false, 10103).isSupported) {
            return
        }
        super.onReceivedJavaError(lynxError)
        reportEvent("onReceivedJavaError",
            JSONObject().put("error_code", lynxError?.errorCode).put("error_msg", lynxError?.msg))
    }

    override fun onReceivedNativeError(lynxError: LynxError?) {
        val redirect = changeQuickRedirect
        if (redirect != null && PatchProxy.proxy(arrayOf<Any?>(lynxError), this, redirect, false, 10102).isSupported) {
            return
        }
        super.onReceivedNativeError(lynxError)
        reportEvent("onReceivedNativeError",
            JSONObject().put("error_code", lynxError?.errorCode).put("error_msg", lynxError?.msg))
    }

    override fun onReportLynxConfigInfo(lynxConfigInfo: LynxConfigInfo?) {
        val redirect = changeQuickRedirect
        if (redirect != null && PatchProxy.proxy(arrayOf<Any?>(lynxConfigInfo), this, redirect, false, 10122).isSupported) {
            return
        }
        super.onReportLynxConfigInfo(lynxConfigInfo)
        // info is computed once and used for both the event and the card env, so the two always
        // agree. A null config gives a null lynxConfigInfo.
        val info = lynxConfigInfo?.toJson()
        reportEvent("onReportLynxConfigInfo",
            JSONObject().put("info", info))
        // The lambda returns a copy of the current env with only lynxConfigInfo replaced. The event is reported before this update.
        YxLynxModule.logcat?.updateLynxCardEnv(containerID) { it.copy(lynxConfigInfo = info) }
    }

    /**
     * Every override funnels its payload through here, and this method is itself guarded by the
     * redirect, so a supported redirect here silences all reporting at once. If
     * YxLynxModule.logcat is null the call does nothing, so events raised before logcat is set are
     * dropped, not queued.
     */
    fun reportEvent(event: String, param: JSONObject? = null) {
        val redirect = changeQuickRedirect
        if (redirect != null && PatchProxy.proxy(arrayOf<Any?>(event, param), this, redirect, false, 10115).isSupported) {
            return
        }
        YxLynxModule.logcat?.onLynxViewEvent(containerID, event, param)
    }

    override fun onKeyEvent(event: KeyEvent?, handled: Boolean) {
        val redirect = changeQuickRedirect
        // handled enters the argument array as a Byte, 1 for true and 0 for false, rather than as
        // a Boolean.
        if (redirect != null && PatchProxy.proxy(arrayOf<Any?>(event, (if (handled) 1 else 0).toByte()), this, redirect,
                false, 10123).isSupported) {
            return
        }
        super.onKeyEvent(event, handled)
        // The KeyEvent is logged as its toString text, and handled as a JSON boolean that is
        // always present.
        reportEvent("onKeyEvent",
            JSONObject().put("event", event?.toString()).put("handled", handled))
    }

    override fun onModuleMethodInvoked(moduleName: String?, methodName: String?, errorCode: Int) {
        val redirect = changeQuickRedirect
        // errorCode is autoboxed to an Integer so it can sit in the Object array next to the two
        // strings.
        if (redirect != null && PatchProxy.proxy(arrayOf<Any?>(moduleName, methodName, errorCode), this, redirect,
                false, 10119).isSupported) {
            return
        }
        super.onModuleMethodInvoked(moduleName, methodName, errorCode)
        // error_code is always present because it is a primitive Int, while module and method
        // disappear from the payload when null.
        reportEvent("onModuleMethodInvoked",
            JSONObject().put("module", moduleName).put("method", methodName).put("error_code", errorCode))
    }

    override fun onTimingUpdate(timingInfo: MutableMap<String, Any>?,
        updateTiming: MutableMap<String, Long>?, flag: String?) {
        val redirect = changeQuickRedirect
        if (redirect != null && PatchProxy.proxy(arrayOf<Any?>(timingInfo, updateTiming, flag), this, redirect,
                false, 10128).isSupported) {
            return
        }
        super.onTimingUpdate(timingInfo, updateTiming, flag)
        val obj = JSONObject()
        obj.put("timingInfo", timingInfo?.let { JsonConvertHelper.mapToJsonObject(it) })
        // updateTiming holds Long values. Each map is null-checked on its own, so one may be
        // present while the other is absent, and flag is dropped when null.
        obj.put("updateTiming", updateTiming?.let { JsonConvertHelper.mapToJsonObject(
            it) })
        obj.put("flag", flag)
        reportEvent("onTimingUpdate", obj)
    }

    override fun loadImage(context: Context, cacheKey: String?, src: String?, width: Float, height: Float,
        transformer: Transformer?, handler: ImageInterceptor.CompletionHandler) {
        val redirect = changeQuickRedirect
        // width and height are boxed as Floats in the argument array. The completion handler is
        // passed along as is.
        if (redirect != null && PatchProxy.proxy(arrayOf<Any?>(context, cacheKey, src, width, height, transformer, handler),
                this, redirect, false, 10126).isSupported) {
            return
        }
        // The handler goes only to super; this override never calls it. It logs the request after
        // super returns, so logging cannot run before the base class has handled the load request.
        super.loadImage(context, cacheKey, src, width, height, transformer, handler)
        reportEvent("loadImage",
            JSONObject().put("scr", src).put("cacheKey", cacheKey).put("width", width).put("height", height))
    }
}
