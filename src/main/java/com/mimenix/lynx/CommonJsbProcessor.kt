/*
 * Implements the common bridge calls a Lynx page makes into the host app: clipboard, vibration,
 * toasts, locale and network queries, fetches, and opening third-party targets or schemas. Most
 * calls hand off straight to app helpers. The three schema-opening methods first pass through
 * checkIntervalLimit, which throttles repeated opens per channel/bundle pair using timers kept in
 * timerMap. viewOpen and openSchemaWithCallback build a VIEW intent and send the
 * "action_lynx_close_and_open" broadcast before starting it. viewOpenVerifyDirectly maps the URI
 * and then launches it on the main dispatcher through startIntent.
 */
package com.mimenix.lynx

import android.content.Intent
import android.net.Uri
import android.util.Pair
import com.bytedance.dreamina.network.utils.NetworkUtils
import com.bytedance.dreamina.ui.popup.DreaminaPopup
import com.bytedance.dreamina.utils.FlavorLocale
import com.bytedance.dreamina.utils.HardwareUtils
import com.bytedance.dreamina.utils.ext.putStringExtra
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.dreamina.utils.log.ExceptionPrinter
import com.bytedance.dreamina.utils.others.IntervalTimer
import com.bytedance.router.util.Util
import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import com.mimenix.lynx.helper.OpenThirdPartyHelperFlavor
import com.mimenix.lynx.kit.YxLynxContext
import com.mimenix.lynx.kit.bridge.FetchRequest
import com.mimenix.lynx.kit.bridge.FetchResponse
import com.mimenix.lynx.kit.bridge.LynxBridgeManager
import java.net.URLDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class CommonJsbProcessor : YxLynxContext.ICommonBridgeProcessor {

    /**
     * Holds one IntervalTimer per "channel/bundle" key, created on first use and never removed, so
     * throttling state lasts as long as this processor.
     */
    private val timerMap = HashMap<String, IntervalTimer>()

    override fun copyTextToClipboard(text: String) {
        copyToClipboard(text)
    }

    override fun cancelVibrate() {
        HardwareUtils.cancelVibrate()
    }

    override fun vibrate(duration: Long): Boolean {
        // 当前默认整 patten 的震动模式
        HardwareUtils.vibrate(longArrayOf(duration), false)
        return true
    }

    override fun vibratePattern(pattern: LongArray, isRepeat: Boolean): Boolean {
        HardwareUtils.vibrate(pattern, isRepeat)
        return true
    }

    override fun prefetchResource(uri: String, type: String, callerContext: Any): Pair<Int, String> {
        return ResourcePrefetchController.cancelResourcePrefetch(uri, type, callerContext)
    }

    override fun prefetchResourceWithParams(uri: String, type: String, callerContext: Any, params: ReadableMap?): Pair<Int, String> {
        return ResourcePrefetchController.requestResourcePrefetch(uri, type, callerContext, params)
    }

    override fun showToast(content: String, duration: Int) {
        DreaminaPopup.toast().show(content, duration)
    }

    override fun getLanguage(): String {
        return FlavorLocale.getLanguage(false)
    }

    override fun getNetworkType(): String {
        // Normalises the network value for the page: "unknown" becomes "other", an empty value
        // becomes "nonet", and anything else passes through unchanged.
        val networkType = NetworkUtils.getNetworkType().value
        return when (networkType) {
            "unknown" -> {
                "other"
            }

            "" -> {
                "nonet"
            }

            else -> {
                networkType
            }
        }
    }

    override fun fetchUrl(req: FetchRequest, listener: (FetchResponse) -> Unit) {
        AppFetchController.instance.fetch(req, listener)
    }

    override fun openThirdParty(targetPlatform: String, extraData: JSONObject?) {
        BLog.debug("HybridLynxModule", "viewOpenThirdParty: targetPlatform: $targetPlatform data: $extraData")
        OpenThirdPartyHelperFlavor.openThirdParty(targetPlatform, extraData)
    }

    override fun openSchemaWithCallback(schemaUrl: String, pageName: String?, data: JSONObject?, callback: Callback) {
        // A throttled request returns here with only a warning log.
        if (!checkIntervalLimit(schemaUrl)) {
            BLog.warn("HybridLynxModule", "intercepted by intervalTimer")
            return
        }

        // The page check is skipped when no pageName is given; otherwise a mismatch is reported to
        // the page as a failure with the message "page changed".
        if (pageName != null && !HybridLynxModule.isAtPage(pageName)) {
            LynxBridgeManager.callbackFail(callback, respMsg = "page changed")
            return
        }

        try {
            BLog.info(
                "HybridLynxModule",
                "viewOpen: schemaUrl: $schemaUrl enable Latch:${HybridLynxModule.isProviderEnabled()}" +
                        " data: ${data != null}"
            )
            val dataStr = data?.toString()
            val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(schemaUrl))
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            viewIntent.putExtra("allow_deep_link_flag", "1")
            // setPackage limits the view intent to this app's own activities, whatever the
            // schema's scheme.
            viewIntent.setPackage(HybridLynxModule.sContext.packageName)
            if (dataStr != null) {
                viewIntent.putStringExtra("lynx_data", dataStr)
            }
            // The broadcast carries the target deeplink, is limited to this app's package, and is
            // sent before the activity is started.
            val intent = Intent("action_lynx_close_and_open")
            intent.putExtra("deeplink", schemaUrl)
            intent.setPackage(HybridLynxModule.sContext.packageName)
            HybridLynxModule.sContext.sendBroadcast(intent)
            HybridLynxModule.sContext.startActivity(viewIntent)
        } catch (e: Exception) {
            ExceptionPrinter.printStackTrace(e)
            BLog.error("HybridLynxModule", "[lv_lynx] viewOpen error \n $e")
        }
    }

    override fun viewOpenVerifyDirectly(schemaUrl: String, pageName: String?, data: JSONObject?, callback: Callback) {
        if (!checkIntervalLimit(schemaUrl)) {
            BLog.warn("HybridLynxModule", "intercepted by intervalTimer")
            return
        }

        if (pageName != null && !HybridLynxModule.isAtPage(pageName)) {
            LynxBridgeManager.callbackFail(callback, respMsg = "page changed")
            return
        }

        var uri = Uri.parse(schemaUrl)
        // convertToActualUri is an optional hook from settings; when it is absent or returns null,
        // the parsed schema URI is used as is.
        HybridLynxModule.lynxSetting.convertToActualUri?.invoke(uri)?.let {
            uri = it
        }

        // Building and launching the intent run on the main dispatcher, so this method returns
        // before the activity is started.
        GlobalScope.launch(Dispatchers.Main) {
            val viewIntent = Intent(Intent.ACTION_VIEW, uri)
            // 非http链接只在本应用内打开
            val isHttpPage = uri.scheme?.startsWith("http") ?: false
            if (!isHttpPage) {
                viewIntent.setPackage(HybridLynxModule.sContext.packageName)
            }
            // Each query parameter of the final URI becomes an intent extra; for example, "?tab=2"
            // adds an extra named tab.
            viewIntent.putQueryExtras(uri.query)
            data?.toString()?.let { viewIntent.putStringExtra("lynx_data", it) }
            startIntent(viewIntent)
        }
    }

    override fun viewOpen(schemaUrl: String, data: JSONObject?, extraData: JSONObject?) {
        if (!checkIntervalLimit(schemaUrl)) {
            BLog.warn("HybridLynxModule", "intercepted by intervalTimer")
            return
        }
        try {
            BLog.info(
                "HybridLynxModule",
                "viewOpen: schemaUrl: $schemaUrl enable Latch:${HybridLynxModule.isProviderEnabled()}" +
                        " data: ${data != null}"
            )
            val dataStr = data?.toString()
            val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(schemaUrl))
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            viewIntent.putExtra("allow_deep_link_flag", "1")
            // 非http链接只在本应用内打开
            val isHttpPage = Uri.parse(schemaUrl)?.let {
                it.scheme?.startsWith("http") ?: false
            } ?: false
            if (!isHttpPage) {
                viewIntent.putExtra("deep_link_from_inner", true)
                viewIntent.setPackage(HybridLynxModule.sContext.packageName)
            }

            val uri = Uri.parse(schemaUrl)
            // A query such as "?orientation=landscape" sets key_is_landscape_activity on the view
            // intent; any other value, or no value, leaves it unset.
            if (uri?.getQueryParameter("orientation") == "landscape") {
                viewIntent.putExtra("key_is_landscape_activity", true)
            }

            if (dataStr != null) {
                viewIntent.putStringExtra("lynx_data", dataStr)
            }
            val intent = Intent("action_lynx_close_and_open")
            intent.putExtra("deeplink", schemaUrl)
            intent.setPackage(HybridLynxModule.sContext.packageName)
            HybridLynxModule.sContext.sendBroadcast(intent)
            HybridLynxModule.sContext.startActivity(viewIntent)
        } catch (e: Exception) {
            ExceptionPrinter.printStackTrace(e)
            BLog.error("HybridLynxModule", "[lv_lynx] viewOpen error \n $e")
        }
    }

    override fun canOpenUrl(url: String): Boolean {
        // Whether a URL can be opened is decided entirely by the checker configured in
        // lynxSetting.
        return HybridLynxModule.lynxSetting.urlResourceVersionChecker.invoke(url)
    }

    fun startIntent(viewIntent: Intent) {
        // NEW_TASK is added here because viewOpenVerifyDirectly, the caller in this class, builds
        // its intent without it.
        addDeepLinkExtras(viewIntent)
        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        HybridLynxModule.sContext.startActivity(viewIntent)
    }

    // 补充deeplink相关的参数
    private fun addDeepLinkExtras(intent: Intent) {
        // 增加deepLink address字段
        val deepLinkAddress = intent.data?.toString() ?: ""
        // The deeplink extra holds the intent's data URI as a string, or an empty string when the
        // intent has no data.
        intent.putExtra("deeplink", deepLinkAddress)
        // 增加page_enter_from
        if (intent.getStringExtra("page_enter_from").isNullOrEmpty()) {
            // When the extra is absent, page_enter_from is set to "deeplink"; an existing
            // non-empty value is left as it is.
            val enterFrom = intent.getStringExtra("page_enter_from") ?: "deeplink"
            intent.putExtra("page_enter_from", enterFrom)
        }
        // 增加start.with字段
        intent.putExtra("start.with", "deeplink")
    }

    // 同一channel/bundle的打开请求做间隔限制
    private fun checkIntervalLimit(url: String): Boolean {
        val uri = Uri.parse(URLDecoder.decode(url, "utf-8"))
        val channel = uri.getQueryParameter("channel") ?: ""
        val bundle = uri.getQueryParameter("bundle") ?: ""
        val key = "${channel}/${bundle}"
        // A new timer is built with 1000L and stored before use, so the first request for a key is
        // checked by the same checkInterval call as the ones after it.
        val timer = timerMap[key] ?: IntervalTimer(1000L).apply {
            timerMap[key] = this
        }

        return timer.checkInterval()
    }

    fun Intent.putQueryExtras(query: String?) {
        // Nothing is added when parsing yields null or an empty map, as for a URI without a query.
        val params = Util.parseQuery(query)
        if (!params.isNullOrEmpty()) {
            for (mutableEntry in params) {
                this.putExtra(mutableEntry.key, mutableEntry.value)
            }
        }
    }
}
