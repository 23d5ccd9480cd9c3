/*
 * Executes the named calls a bridge forwards from a web page and answers each one through the
 * bridge. dispatch picks a branch by method name. Quick platform actions answer at once, account
 * calls answer from WebService callbacks or a coroutine, and file, fetch and upload work runs on
 * the IO dispatcher before answering. The instance keeps two pieces of state across calls: the
 * back-press flag and the loading view it added.
 */
package com.bytedance.dreamina.web.dispatcher

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Vibrator
import android.util.Base64
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.albumapi.util.AlbumPermissionUtil
import com.bytedance.dreamina.applog.spi.AppLogApi
import com.bytedance.dreamina.web.VegaWebView
import com.bytedance.dreamina.web.WebService
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.bytedance.sdk.bridge.model.IBridgeContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.File
import java.net.URL

/**
 * Runs each page call of a bridge: account, share, feedback and album calls go to the app's
 * WebService; the rest use the platform directly. Answers go back through the bridge's sendResult.
 */
class JsTaskDispatcher(private val bridge: BaseJsBridge, private val webService: WebService) {

    /** Set by the page's stopDefaultReturnEvent: the container then leaves back presses to the page. */
    @Volatile
    var stopDefaultReturn = false
        private set

    /**
     * The one loading view this dispatcher has added to the activity's content, or null; kept so
     * the next toggleLoading can remove it.
     */
    private var loadingView: ProgressBar? = null

    fun dispatch(context: IBridgeContext, methodName: String, params: JSONObject) {
        val activity = context.a()
        // Without an activity the call is only logged, and the page never gets an answer.
        if (activity == null) {
            Log.w(TAG, "dispatch $methodName without an activity")
            return
        }
        when (methodName) {
            "appInfo", "getAppInfo" -> bridge.sendResult(context, true, appInfo(activity))
            "getUserInfo" -> bridge.sendResult(context, true, userInfo())
            "login", "thirdPartyAuth" -> (activity as? ComponentActivity)?.let {
                // An empty platform means no extra map and an empty enter_method default; platform
                // "x" gives the map {platform=x} and enter_method "x". An activity that is not a
                // ComponentActivity gets no answer.
                val platform = params.optString("platform")
                webService.login(
                    it, params.optString("enter_from", "web"), params.optString("enter_method", platform),
                    if (platform.isEmpty()) null else mapOf("platform" to platform)
                ) { success -> bridge.sendResult(context, success, userInfo()) }
            }
            "logout" -> (activity as? ComponentActivity)?.lifecycleScope?.launch {
                // Runs in the activity's lifecycle scope because logout suspends; an activity that
                // is not a ComponentActivity gets no answer.
                bridge.sendResult(context, webService.logout(activity as? FragmentActivity))
            }
            "shareToPlatform" -> {
                webService.share(
                    activity, params.optString("share_id").ifEmpty { null }, params.optString("platform"),
                    params.optString("share_content"), params.optString("share_title"),
                    params.optString("share_link"), params.optString("share_cover")
                )
                // Answered true as soon as the share is handed over, whatever its outcome.
                bridge.sendResult(context, true)
            }
            "openFeedback" -> {
                webService.openFeedback(params, params.optString("packageName"))
                bridge.sendResult(context, true)
            }
            "selectPhoto" -> (activity as? ComponentActivity)?.let {
                // Picking answers with the path; backing out answers a failure with CANCEL_CODE,
                // distinct from FAILURE_CODE.
                webService.selectPhoto(
                    it,
                    { path -> bridge.sendResult(context, true, JSONObject().put("path", path)) },
                    { bridge.sendResult(context, false, bridge.buildFailureResult("cancel", BaseJsBridge.CANCEL_CODE)) }
                )
            }
            "toast" -> {
                Toast.makeText(activity, params.optString("text"), Toast.LENGTH_SHORT).show()
                bridge.sendResult(context, true)
            }
            "copyToClipboard" -> {
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("content", params.optString("content")))
                bridge.sendResult(context, true)
            }
            "isAppInstalled" -> bridge.sendResult(
                context, true, JSONObject().put("installed", isInstalled(activity, params.optString("packageName")))
            )
            "gotoAppStore" -> startView(context, activity, "market://details?id=" + params.optString("packageName"))
            "gotoAppWithPackageName" -> {
                // Null when the package is absent or has no launchable activity; that case gets a
                // not-installed failure.
                val intent = activity.packageManager.getLaunchIntentForPackage(params.optString("packageName"))
                if (intent != null) activity.startActivity(intent)
                sendResultOrFailure(context, intent != null, "not installed")
            }
            "gotoAppWithSchema", "openSchema" -> startView(context, activity, params.optString("schema"))
            "open" -> startView(context, activity, params.optString("url"))
            "openGallery" -> {
                val images = params.optJSONArray("images")
                // index defaults to 0; a missing array gives a null url and an index past the end
                // an empty one, both answered with a no-image failure.
                val url = images?.optString(params.optInt("index"))
                if (!url.isNullOrEmpty()) {
                    activity.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "image/*"))
                }
                sendResultOrFailure(context, !url.isNullOrEmpty(), "no image")
            }
            "setTitle" -> {
                activity.title = params.optString("title")
                bridge.sendResult(context, true)
            }
            "close", "LMCloseWebView" -> {
                // The answer is sent before finish, while the page's activity is still running.
                bridge.sendResult(context, true)
                activity.finish()
            }
            "cancelVibrate" -> {
                (activity.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.cancel()
                bridge.sendResult(context, true)
            }
            "getStatusBarHeight" -> {
                // Returns 0 when the platform has no such dimen, which gives height 0.
                val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
                val px = if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
                // Pixels divided by density give dp: 72 px at density 3.0 sends 24.0.
                bridge.sendResult(context, true, JSONObject().put("height", px / activity.resources.displayMetrics.density))
            }
            "requestAlbumPermission" -> {
                val granted = AlbumPermissionUtil.hasPermission(activity)
                val component = activity as? ComponentActivity
                // Only a ComponentActivity can register a result launcher; other activities go to
                // the else branch.
                if (!granted && component != null) {
                    // Declared before assignment so the callback can unregister its own launcher
                    // after the one result.
                    var launcher: ActivityResultLauncher<Array<String>>? = null
                    // The nanoTime suffix gives each request its own registry key, so repeated
                    // requests do not replace each other.
                    launcher = component.activityResultRegistry.register(
                        "requestAlbumPermission_" + System.nanoTime(), ActivityResultContracts.RequestMultiplePermissions()
                    ) { _ ->
                        launcher?.unregister()
                        // The answer rechecks the permission rather than reading the result map.
                        bridge.sendResult(context, AlbumPermissionUtil.hasPermission(activity))
                    }
                    launcher.launch(AlbumPermissionUtil.permissions.toTypedArray())
                } else {
                    // Without a launcher there is no callback, so the answer is the state before
                    // the prompt, false, while the system dialog may still be showing.
                    if (!granted) ActivityCompat.requestPermissions(activity, AlbumPermissionUtil.permissions.toTypedArray(), 0)
                    bridge.sendResult(context, granted)
                }
            }
            "toggleLoading" -> {
                // With no params nothing is shown: hidden defaults to true and background to
                // opaque black.
                toggleLoading(activity, params.optBoolean("hidden", true), params.optString("background", "#000000ff"))
                bridge.sendResult(context, true)
            }
            "stopDefaultReturnEvent" -> {
                // optBoolean defaults to false, so a call without stop turns the flag off.
                stopDefaultReturn = params.optBoolean("stop")
                bridge.sendResult(context, true)
            }
            "saveImageWithBase64" -> inBackground(context, activity) {
                // Keeps what follows the first "base64," marker, so a data URL loses its header; a
                // plain base64 string has no marker and stays whole.
                val data = params.optString("data").substringAfter("base64,")
                val file = saveTarget(activity, Environment.DIRECTORY_PICTURES, params.optString("filename"))
                file.writeBytes(Base64.decode(data, Base64.DEFAULT))
                JSONObject().put("path", file.absolutePath)
            }
            "saveFile" -> inBackground(context, activity) {
                val file = saveTarget(activity, Environment.DIRECTORY_DOWNLOADS, params.optString("filename"))
                // Both streams close through use even when copying throws; the error then becomes
                // the failure answer.
                URL(params.optString("url")).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                JSONObject().put("path", file.absolutePath)
            }
            "fetch" -> inBackground(context, activity) { fetch(params) }
            "uploadFile" -> inBackground(context, activity) { upload(params) }
            "sendLogV3" -> {
                // The app log service is looked up on each call; when the lookup yields no
                // AppLogApi, the call gets a no-app-log failure.
                val appLog = Broker.get().with(AppLogApi::class.java).get() as? AppLogApi
                appLog?.onEventV3(params.optString("eventName").ifEmpty { params.optString("event") }, params.optJSONObject("params"))
                sendResultOrFailure(context, appLog != null, "no app log")
            }
            "reportLog" -> {
                val appLog = Broker.get().with(AppLogApi::class.java).get() as? AppLogApi
                appLog?.recordMiscLog(activity, params.optString("type", "web"), params)
                sendResultOrFailure(context, appLog != null, "no app log")
            }
            "sendEvent" -> {
                Log.i(TAG, "$methodName: $params")
                bridge.sendResult(context, true)
            }
            else -> bridge.sendResult(
                context, false, bridge.buildFailureResult("unknown method $methodName", BaseJsBridge.FAILURE_CODE)
            )
        }
    }

    /**
     * isLogin and userId are read from WebService at call time, and userId goes out as a string.
     */
    private fun appInfo(activity: Activity): JSONObject {
        val info = activity.packageManager.getPackageInfo(activity.packageName, 0)
        return JSONObject()
            .put("appName", activity.applicationInfo.loadLabel(activity.packageManager).toString())
            .put("packageName", activity.packageName)
            .put("appVersion", info.versionName)
            .put("versionCode", info.longVersionCode)
            .put("os", "android")
            .put("osVersion", Build.VERSION.RELEASE)
            .put("isLogin", webService.isLogin())
            .put("userId", webService.getUserId().toString())
    }

    /**
     * put writes into the object WebService returned and returns that same object, adding isLogin
     * and userId beside its own fields.
     */
    private fun userInfo(): JSONObject =
        webService.getUserInfo().put("isLogin", webService.isLogin()).put("userId", webService.getUserId().toString())

    /**
     * getPackageInfo throws for an unknown package; runCatching turns that into false.
     */
    private fun isInstalled(activity: Activity, packageName: String): Boolean =
        runCatching { activity.packageManager.getPackageInfo(packageName, 0) }.isSuccess

    private fun startView(context: IBridgeContext, activity: Activity, url: String) {
        // An empty url fails without an attempt; a url no app can view throws from startActivity
        // and also becomes a failure naming the url.
        val started = url.isNotEmpty() && runCatching {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }.isSuccess
        sendResultOrFailure(context, started, "can not open $url")
    }

    private fun sendResultOrFailure(context: IBridgeContext, success: Boolean, failReason: String) {
        if (success) bridge.sendResult(context, true)
        else bridge.sendResult(context, false, bridge.buildFailureResult(failReason, BaseJsBridge.FAILURE_CODE))
    }

    private fun toggleLoading(activity: Activity, hidden: Boolean, background: String) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        // The previous view is removed first, so repeated shows never stack and a hide just clears
        // it.
        loadingView?.let { content.removeView(it) }
        loadingView = null
        if (!hidden) {
            loadingView = ProgressBar(activity).apply {
                // The page gives #RRGGBBAA; Android colours are #AARRGGBB.
                val hex = background.removePrefix("#")
                // #000000ff becomes #ff000000, opaque black; a string parseColor rejects leaves
                // the background unset, but the view is still added.
                runCatching { setBackgroundColor(Color.parseColor("#" + hex.takeLast(2) + hex.dropLast(2))) }
                content.addView(this, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        }
    }

    private fun saveTarget(activity: Activity, type: String, fileName: String): File {
        // The app-specific external directory when available, else a folder of that name under
        // internal files.
        val dir = activity.getExternalFilesDir(type) ?: File(activity.filesDir, type)
        dir.mkdirs()
        // File(fileName).name keeps only the last path part, so "a/b/c.png" saves as c.png; an
        // empty name becomes the current time in milliseconds.
        return File(dir, File(fileName.ifEmpty { System.currentTimeMillis().toString() }).name)
    }

    private fun inBackground(context: IBridgeContext, activity: Activity, task: () -> JSONObject) {
        // Without a lifecycle scope nothing runs and the page gets no answer; cancelling the scope
        // also drops an answer still pending.
        val scope = (activity as? ComponentActivity)?.lifecycleScope ?: return
        scope.launch {
            // The work runs on the IO dispatcher, and any exception, such as a missing url key,
            // comes back as a failed Result; the answer is then sent from the lifecycle scope's
            // context.
            val result = withContext(Dispatchers.IO) { runCatching(task) }
            result.onSuccess { bridge.sendResult(context, true, it) }.onFailure {
                bridge.sendResult(context, false, bridge.buildFailureResult(it.message ?: it.toString(), BaseJsBridge.FAILURE_CODE))
            }
        }
    }

    private fun fetch(params: JSONObject): JSONObject {
        val method = params.optString("method", "GET").uppercase()
        // data wins over params, and any value of data is sent in its string form.
        val body = params.opt("data")?.toString() ?: params.optJSONObject("params")?.toString()
        val request = Request.Builder().url(params.getString("url")).apply {
            params.optJSONObject("header")?.let { header -> header.keys().forEach { addHeader(it, header.getString(it)) } }
            // GET and HEAD carry no body; other methods send the body, or an empty one, as JSON.
            method(method, if (method == "GET" || method == "HEAD") null else (body ?: "").toRequestBody(JSON))
        }.build()
        return call(request)
    }

    private fun upload(params: JSONObject): JSONObject {
        // getString throws when filePath or url is missing, which inBackground turns into a
        // failure.
        val file = File(params.getString("filePath"))
        val request = Request.Builder().url(params.getString("url"))
            .post(file.asRequestBody(params.optString("contentType", "application/octet-stream").toMediaTypeOrNull()))
            .build()
        return call(request)
    }

    /**
     * Any HTTP status counts as success here: a 404 still answers true with status 404, and only
     * exceptions fail. Response headers with a repeated name keep the last value.
     */
    private fun call(request: Request): JSONObject = client.newCall(request).execute().use { response ->
        val headers = JSONObject()
        response.headers.forEach { headers.put(it.first, it.second) }
        JSONObject().put("status", response.code).put("header", headers).put("response", response.body?.string() ?: "")
    }

    companion object {
        private const val TAG = "JsTaskDispatcher"
        private val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()
        /**
         * One client shared by every dispatcher, made on first use.
         */
        private val client by lazy { OkHttpClient() }

        /** Puts the app's bridge on a web view: its page's calls then run through a dispatcher. */
        fun attach(webView: VegaWebView, webService: WebService): BaseJsBridge {
            val bridge = object : BaseJsBridge(webView) {}
            // The dispatcher is set before registration, so the first page call already finds it
            // through onDispatch.
            bridge.setJsTaskDispatcher(JsTaskDispatcher(bridge, webService))
            JsBridgeManager.INSTANCE.registerJsBridgeWithWebView(bridge, webView)
            return bridge
        }
    }
}
