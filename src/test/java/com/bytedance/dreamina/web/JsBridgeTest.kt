/*
 * Checks the JS bridge from the page's side. JsBridgeManager calls a named function on a
 * VegaWebView. JsTaskDispatcher, attached with a recording fake WebService, runs the function. The
 * answer goes back as JavaScript evaluated on the WebView and is read from the Robolectric shadow.
 * Calls that finish later, such as a permission request, answer only once the main looper is
 * idled.
 */
package com.bytedance.dreamina.web

import com.bytedance.dreamina.utils.context.ContextExtHelper
import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import com.bytedance.dreamina.web.dispatcher.JsTaskDispatcher
import com.bytedance.sdk.bridge.js.JsBridgeManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JsBridgeTest {

    /**
     * A WebService that records share calls and fails photo selection at once. Every other member
     * returns a fixed value or does nothing.
     */
    private class RecordingWebService : WebService {
        /**
         * Each share call adds one list: platform, title, URL and description, in that order.
         */
        val shared = mutableListOf<List<String?>>()
        override suspend fun checkLoginState(context: Context?, enterFrom: String?) = false to JSONObject()
        override fun getUserInfo() = JSONObject()
        override fun getUserId() = 0L
        override fun isLogin() = false
        override suspend fun logout(context: FragmentActivity?) = true
        override fun openFeedback(allParams: JSONObject, packageName: String) {}
        /**
         * Calls onFail synchronously, which the bridge reports to the page as a cancelled pick.
         */
        override fun selectPhoto(activity: ComponentActivity, onSuccess: (String) -> Unit, onFail: () -> Unit) = onFail()
        override fun login(activity: ComponentActivity, fromPage: String, enterMethod: String, map: Map<String, String>?, action: (Boolean) -> Unit) {}
        override fun share(activity: Activity, shareId: String?, platform: String, shareDescription: String?, shareTitle: String?, shareUrl: String?, sharePictureUrl: String?) {
            shared += listOf(platform, shareTitle, shareUrl, shareDescription)
        }
        override fun onPackageCheck(context: Context, pkg: String) {}
        override fun pickMedia(activity: ComponentActivity, webView: VegaWebView, maxCount: Int, albumMediaType: String) {}
    }

    private fun page(service: WebService): VegaWebView {
        // setup() takes the activity through its start-up lifecycle, so it can request permissions
        // later.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        return VegaWebView(activity).also {
            // Loads a URL on the network host from the app's config, ending in "/", before the
            // dispatcher is attached.
            it.loadUrl(ContextExtHelper.get().network().host().getUrl() + "/")
            JsTaskDispatcher.attach(it, service)
        }
    }

    /**
     * Idles the main looper first so any posted answer is evaluated. It then strips the JavaScript
     * wrapper to get the JSON payload. For example,
     * `..._handleMessageFromApp({"__callback_id":"cb1"})` becomes `{"__callback_id":"cb1"}`.
     */
    private fun lastAnswer(webView: VegaWebView): JSONObject {
        shadowOf(Looper.getMainLooper()).idle()
        val js = shadowOf(webView).lastEvaluatedJavascript
        return JSONObject(js.substringAfter("_handleMessageFromApp(").removeSuffix(")"))
    }

    @Test
    fun pageShareCallReachesShareServiceAndIsAnswered() {
        val service = RecordingWebService()
        val webView = page(service)
        // The page's keys platform, share_title, share_link and share_content arrive as platform,
        // shareTitle, shareUrl and shareDescription.
        val params = JSONObject().put("platform", "facebook").put("share_title", "T")
            .put("share_link", "https://h/x").put("share_content", "C")
        // call returns true when the function is known and dispatched.
        assertTrue(JsBridgeManager.INSTANCE.call(webView, "shareToPlatform", params, "cb1"))
        // The share reached the service synchronously, before any looper idle.
        assertEquals(listOf(listOf("facebook", "T", "https://h/x", "C")), service.shared)
        val answer = lastAnswer(webView)
        // The answer echoes the page's callback id, so the page can match it to its request.
        assertEquals("cb1", answer.getString("__callback_id"))
        assertTrue(answer.getJSONObject("__params").getBoolean("success"))
    }

    @Test
    fun cancelledPhotoPickAnswersFailureWithCancelCode() {
        val webView = page(RecordingWebService())
        JsBridgeManager.INSTANCE.call(webView, "selectPhoto", JSONObject(), "cb2")
        val result = lastAnswer(webView).getJSONObject("__params")
        assertEquals(false, result.getBoolean("success"))
        // A failed pick answers success false with error code -2.
        assertEquals(-2, result.getInt("errorCode"))
    }

    @Test
    fun unknownFunctionThroughCallFunctionAnswersFailure() {
        val webView = page(RecordingWebService())
        // A name no handler knows makes call return false.
        assertEquals(false, JsBridgeManager.INSTANCE.call(webView, "nope", JSONObject(), "cb3"))
    }

    @Test
    fun albumPermissionIsAnsweredWithTheUsersChoice() {
        val webView = page(RecordingWebService())
        val activity = webView.context as ComponentActivity
        JsBridgeManager.INSTANCE.call(webView, "requestAlbumPermission", JSONObject(), "cb4")
        // The permission request is made through the main looper, so it must be idled before the
        // shadow records it.
        shadowOf(Looper.getMainLooper()).idle()
        val asked = shadowOf(activity).lastRequestedPermission
        // Grants every permission the bridge asked for, whichever ones those are.
        shadowOf(activity.application).grantPermissions(*asked.requestedPermissions)
        // Each 0 in the result array is PackageManager.PERMISSION_GRANTED, so every permission
        // reports as granted.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        val answer = lastAnswer(webView)
        assertEquals("cb4", answer.getString("__callback_id"))
        assertTrue(answer.getJSONObject("__params").getBoolean("success"))
    }
}
