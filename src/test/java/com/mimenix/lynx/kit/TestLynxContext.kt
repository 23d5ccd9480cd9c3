/*
 * Implements every YxLynxContext hook in one of three ways: a recording stub, a fixed answer, or a
 * throw of UnsupportedOperationException. The image, monitor, client-settings, Lynx-config and
 * performance hooks all throw, so a test fails at once if the kit reaches them. The public mutable
 * fields are what tests read back: events from the event config, store from KV storage, clipboard
 * from copy calls, opened from the three open methods. modules and geckoAccessKey are set before
 * YxLynxModule.init to shape what the kit is given. The class is open, so a test can subclass it
 * and override one hook, as XElementBehaviorsTest does for the image config.
 */
package com.mimenix.lynx.kit

import android.content.Context
import android.util.Pair
import androidx.recyclerview.widget.RecyclerView
import com.mimenix.lynx.kit.bridge.FetchRequest
import com.mimenix.lynx.kit.bridge.FetchResponse
import com.mimenix.lynx.kit.view.LynxViewProvider
import com.lynx.jsbridge.LynxModule
import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import java.lang.reflect.Type
import org.json.JSONObject

/** A host for the kit in tests: runs bridge work inline and records what the kit reports. */
open class TestLynxContext(private val context: Context) : YxLynxContext {
    /**
     * Each (event name, params) pair reported through getEventConfig, in arrival order.
     */
    val events = mutableListOf<Pair<String, JSONObject>>()
    /**
     * Backing map for getKvStorage, keyed "storage/key", so the same key in two storages gives two
     * entries.
     */
    val store = mutableMapOf<String, String>()
    val clipboard = mutableListOf<String>()
    val opened = mutableListOf<String>()
    /**
     * Returned as is by getLynxModules; empty unless a test assigns it.
     */
    var modules: Map<String, Class<out LynxModule>> = emptyMap()
    /**
     * Returned by getGeckoSettings().getAccessKey(); read on each call, so a change takes effect
     * the next time the kit asks.
     */
    var geckoAccessKey = "ak_lynx"

    /**
     * One no-op Cancelable shared by all three thread hooks; cancelling it has no effect, and each
     * task has already run by the time it is returned.
     */
    private val cancelable = YxLynxContext.IThreadConfig.Cancelable {}

    override fun getLynxModules() = modules
    override fun getSerializer() = object : YxLynxContext.ISerializer {
        // serialize only calls toString, and deserialize always throws, so any code path that
        // needs to parse a string fails.
        override fun serialize(obj: Any) = obj.toString()
        override fun <T> deserialize(str: String, typeOfT: Type): T = throw UnsupportedOperationException()
    }
    override fun getKvStorage() = object : YxLynxContext.IKVStorage {
        override fun putValue(key: String, value: String?, storage: String, type: String, shouldCommit: Boolean) {
            // A null value deletes the entry instead of storing null; type and shouldCommit are
            // ignored.
            if (value == null) store.remove("$storage/$key") else store["$storage/$key"] = value
        }
        override fun getValue(key: String, storage: String, type: String) = store["$storage/$key"]
        // Always an empty object, whatever store holds.
        override fun getAll(storage: String) = JSONObject()
    }
    override fun getGeckoSettings() = object : YxLynxContext.IGeckoSettings {
        override fun getAccessKey() = geckoAccessKey
        override fun getHeaders() = emptyMap<String, String>()
        override fun isDebug() = false
    }
    override fun getBridgeConfig() = YxLynxContext.IBridgeConfig { 0L }
    override fun getLatchConfig() = object : YxLynxContext.ILatchConfig {
        override fun isEnabled() = false
        override fun createOnCacheMiss(token: String) = false
    }
    override fun getCustomElementProvider() = YxLynxContext.ICustomElementProvider { null }
    override fun getContext() = context
    override fun getThreadConfig() = object : YxLynxContext.IThreadConfig {
        // Runs the task on the calling thread before returning, so work the kit posts to a worker
        // or to the UI is finished when the post returns; runOnUiDelayed ignores ms and runs the
        // task at once as well.
        override fun runOnWorker(task: Runnable) = cancelable.also { task.run() }
        override fun runOnUi(task: Runnable) = cancelable.also { task.run() }
        override fun runOnUiDelayed(ms: Long, task: Runnable) = cancelable.also { task.run() }
    }
    override fun getImageConfig(): YxLynxContext.IImageConfig = throw UnsupportedOperationException()
    override fun getLogConfig() = object : YxLynxContext.ILogConfig {
        override fun d(tag: String, text: String) {}
        override fun i(tag: String, text: String) {}
        override fun v(tag: String, text: String) {}
        override fun w(tag: String, text: String) {}
        override fun e(tag: String, text: String, throwable: Throwable?) {}
    }
    override fun getMonitorConfig(): YxLynxContext.IMonitorConfig = throw UnsupportedOperationException()
    /**
     * Appends to events instead of reporting anywhere.
     */
    override fun getEventConfig() = YxLynxContext.ILynxEventConfig { event, params -> events.add(Pair(event, params)) }
    override fun getClientSettingsProvider(): YxLynxContext.IClientSettingsProvider = throw UnsupportedOperationException()
    override fun getLynxConfig(): YxLynxContext.ILynxConfig = throw UnsupportedOperationException()
    override fun getCommonBridgeProcessor() = object : YxLynxContext.ICommonBridgeProcessor {
        override fun copyTextToClipboard(text: String) { clipboard.add(text) }
        override fun cancelVibrate() {}
        // Both vibrate variants report success without doing anything.
        override fun vibrate(duration: Long) = true
        override fun vibratePattern(pattern: LongArray, isRepeat: Boolean) = true
        // Both prefetch hooks always answer Pair(1, "") whatever the uri or type.
        override fun prefetchResource(uri: String, type: String, callerContext: Any) = Pair(1, "")
        override fun prefetchResourceWithParams(uri: String, type: String, callerContext: Any, params: ReadableMap) = Pair(1, "")
        override fun showToast(content: String, duration: Int) {}
        // Fixed values, so language and network type replies are predictable in tests.
        override fun getLanguage() = "fr"
        override fun getNetworkType() = "wifi"
        // The listener is never invoked, so a fetch started through this host never completes.
        override fun fetchUrl(req: FetchRequest, listener: (FetchResponse) -> Unit) {}
        override fun openThirdParty(targetPlatform: String, extraData: JSONObject?) {}
        // The three open methods only record the URL; the callbacks passed to the first two are
        // never invoked.
        override fun openSchemaWithCallback(schemaUrl: String, pageName: String?, data: JSONObject?, callback: Callback) { opened.add(schemaUrl) }
        override fun viewOpenVerifyDirectly(schemaUrl: String, pageName: String?, data: JSONObject?, callback: Callback) { opened.add(schemaUrl) }
        override fun viewOpen(schemaUrl: String, data: JSONObject?, extraData: JSONObject?) { opened.add(schemaUrl) }
        override fun canOpenUrl(url: String) = true
    }
    override fun isDebug() = false
    /**
     * A new provider on every call.
     */
    override fun getLynxViewProvider() = LynxViewProvider()
    override fun getPerformanceConfig(): YxLynxContext.IPerformanceConfig = throw UnsupportedOperationException()
    override fun getCustomInitProxy(): YxLynxContext.ICustomInitProxy? = null
    override fun getAssetViewProvider(): Any? = null
    override fun getUgLynxOptConfig(): Any? = null
    override fun getAbTestConfig(): Any? = null
    override fun getCommonSimplePlayBoxViewProvider(): Any? = null
    override fun getAiPersonaCreationViewProvider(): Any? = null
}
