/*
 * Declares the account, sharing, feedback and media operations that the web bridge hands to the
 * app; JsTaskDispatcher turns their return values and callbacks into answers for the page.
 */
package com.bytedance.dreamina.web

import android.app.Activity
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import org.json.JSONObject

/** The app's services that web pages reach through the JS bridge. */
interface WebService {
    suspend fun checkLoginState(context: Context?, enterFrom: String?): Pair<Boolean, JSONObject>

    /**
     * JsTaskDispatcher calls put on the object returned here, so isLogin and userId get written
     * into it.
     */
    fun getUserInfo(): JSONObject

    fun getUserId(): Long

    fun isLogin(): Boolean

    suspend fun logout(context: FragmentActivity?): Boolean

    fun openFeedback(allParams: JSONObject, packageName: String)

    fun selectPhoto(activity: ComponentActivity, onSuccess: (String) -> Unit, onFail: () -> Unit)

    /**
     * action's Boolean becomes the success flag of the page's login answer.
     */
    fun login(
        activity: ComponentActivity,
        fromPage: String,
        enterMethod: String,
        map: Map<String, String>?,
        action: (Boolean) -> Unit
    )

    fun share(
        activity: Activity,
        shareId: String?,
        platform: String,
        shareDescription: String?,
        shareTitle: String?,
        shareUrl: String?,
        sharePictureUrl: String?
    )

    fun onPackageCheck(context: Context, pkg: String)

    fun pickMedia(activity: ComponentActivity, webView: VegaWebView, maxCount: Int, albumMediaType: String)
}
