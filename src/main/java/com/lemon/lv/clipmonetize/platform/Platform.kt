package com.lemon.lv.clipmonetize.platform

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * What the host app gives the commerce code: its context, the app server's base URL (from the
 * host setting), a log, a key-value store, an HTTP client, toasts and page navigation.
 */
open class Platform(val context: Context, open val baseUrl: String, open val appContext: AppContext) {

    open val log: ILog = object : ILog {
        override fun debug(tag: String, message: String) { Log.d(tag, message) }
        override fun info(tag: String, message: String) { Log.i(tag, message) }
        override fun warn(tag: String, message: String) { Log.w(tag, message) }
        override fun verbose(tag: String, message: String) { Log.v(tag, message) }
        override fun error(text: String, throwableStr: String, throwable: Throwable) { Log.e(text, throwableStr, throwable) }
    }

    /** Parameters that some requests carry: the device's time zone id. */
    class CommonParams(val timeZone: String)

    open val commonParams: CommonParams get() = CommonParams(java.util.TimeZone.getDefault().id)

    open val kv: IKeyValue = IKeyValue(context, "clip_monetize")

    /** A client for the host that the base URL names; a new host (the setting changed) gets its own. */
    private var okHttp: Pair<String, OkHttpClient>? = null

    private fun client(): OkHttpClient = synchronized(this) {
        val base = baseUrl
        okHttp?.takeIf { it.first == base }?.second ?: OkHttpClient().also { okHttp = base to it }
    }

    open val httpClient: IHttpClient = object : IHttpClient {
        override suspend fun post(url: String, body: String): HttpResponse = withContext(Dispatchers.IO) {
            val request = Request.Builder()
                .url(if (url.startsWith("http")) url else baseUrl.trimEnd('/') + url)
                .post(body.toRequestBody("application/json; charset=utf-8".toMediaType()))
                .build()
            try {
                client().newCall(request).execute().use {
                    HttpResponse(it.isSuccessful, it.code, it.message, it.body?.string() ?: "")
                }
            } catch (e: java.io.IOException) {
                HttpResponse(false, -1, e.message ?: e.toString(), "")
            }
        }
    }

    /** The activity in front, as the host app records it; pages open from it and close it. */
    open var topActivity: Activity? = null

    open val router: Router = Router()

    inner class Router {
        fun openUrl(path: String, map: Map<String, Any>?) {
            val uri = Uri.parse(path).buildUpon().apply {
                // A map (a page's entry data) goes as JSON, which the page reads back.
                map?.forEach { (k, v) -> appendQueryParameter(k, if (v is Map<*, *>) org.json.JSONObject(v).toString() else v.toString()) }
            }.build()
            val from = topActivity
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (from != null) from.startActivity(intent)
            else context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        fun close() {
            topActivity?.finish()
        }
    }

    /** The signed-in user's id, 0 when nobody is signed in. */
    open fun userId(): Long = 0L

    open fun isLogin(): Boolean = userId() != 0L

    /** Analytics events; this build only logs them. */
    open fun reportEvent(name: String, params: Map<String, Any?>) {
        log.debug("CommerceEvent", "$name $params")
    }

    open fun isNetworkAvailable(): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        return cm.activeNetworkInfo?.isConnected == true
    }

    /**
     * Sign-in belongs to the host's account module; this platform knows no account of its own
     * and answers whether a user is already signed in.
     */
    open fun login(entryPoint: String, onResult: (Boolean) -> Unit) {
        onResult(isLogin())
    }

    /** Whether benefits are consumed by product id, sent as need_credits. */
    open fun needConsumeByProductId(): Boolean = true

    /** Resource types whose metadata and benefits are queried. */
    open fun functionList(): List<String> = listOf("ai_feature", "feature", "base")

    open fun benefitFunctionList(): List<String> = functionList()

    /** The subscription tiers as the server names them, from the lowest. */
    open val standardVipLevel: String = "standard"
    open val advancedVipLevel: String = "advanced"
    open val premiumVipLevel: String = "premium"

    /** Whether a subscriber sees "manage subscription" instead of "unsubscribe". */
    open val showManageSubscription: Boolean = false

    /** Whether the subscribe page's agreement adds the auto-renewal notice. */
    open fun isAgreementNoticeEnabled(): Boolean = false

    /** Purchases go through the Google Play store. */
    open fun isGoogleChannel(): Boolean = true

    /** Whether the credits history hides the detail line of spent credits. */
    open fun isCreditDetailHidden(): Boolean = false

    /** Text of a toast; a message has its own name as text. */
    open fun getString(res: StringRes): String = res.name

    open fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
