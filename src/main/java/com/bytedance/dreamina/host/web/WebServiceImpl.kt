/*
 * Bridges calls from web pages to the app's native services: account state and login, feedback,
 * single-photo picking and sharing. The account, growth and feedback services are fetched from
 * Broker through lazy holders, so each lookup happens on first use and the result is reused for
 * the life of the instance. Most methods pass their arguments straight through. openFeedback
 * merges page parameters into the feedback defaults. selectPhoto runs an album pick in a coroutine
 * and reports the chosen path through one of two callbacks.
 */
package com.bytedance.dreamina.host.web

import android.app.Activity
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.account.IAccountOperation
import com.bytedance.dreamina.account.IAccountService
import com.bytedance.dreamina.albumapi.AlbumResult
import com.bytedance.dreamina.albumapi.DreaminaAlbum
import com.bytedance.dreamina.albumapi.model.AlbumConfig
import com.bytedance.dreamina.albumapi.model.AlbumDataSource
import com.bytedance.dreamina.albumapi.model.AlbumDataSourceConfig
import com.bytedance.dreamina.albumapi.model.AlbumExtraParam
import com.bytedance.dreamina.albumapi.model.AlbumMediaType
import com.bytedance.dreamina.feedbackapi.FeedbackApi
import com.bytedance.dreamina.launchLogin
import com.bytedance.dreamina.ugapi.spi.IUGService
import com.bytedance.dreamina.utils.coroutine.launchWithLifecycle
import com.bytedance.dreamina.utils.ext.nullIfEmpty
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.dreamina.web.VegaWebView
import com.bytedance.dreamina.web.WebService
import org.json.JSONObject

class WebServiceImpl : WebService {

    /**
     * Resolved on the first read of accountService; the cast throws if Broker yields null or an
     * object of another type, and the lazy holder then retries on the next read.
     */
    private val accountServiceLazy = lazy {
        Broker.get()
            .with(IAccountService::class.java)
            .get() as IAccountService
    }

    private val ugServiceLazy = lazy {
        Broker.get()
            .with(IUGService::class.java)
            .get() as IUGService
    }

    private val feedbackApiLazy = lazy {
        Broker.get().with(FeedbackApi::class.java).get() as FeedbackApi
    }

    private val accountService: IAccountService
        get() = accountServiceLazy.value

    private val ugService: IUGService
        get() = ugServiceLazy.value

    private val feedbackApi: FeedbackApi
        get() = feedbackApiLazy.value

    override suspend fun checkLoginState(
        context: Context?,
        enterFrom: String?,
    ): Pair<Boolean, JSONObject> {
        return accountService.checkLoginState(context, enterFrom)
    }

    override fun getUserInfo(): JSONObject {
        return accountService.getUserInfo()
    }

    override fun getUserId(): Long {
        return accountService.getUserId()
    }

    override fun isLogin(): Boolean {
        return accountService.isLogin()
    }

    /**
     * IAccountOperation is looked up again on every call instead of being cached; the Boolean is
     * whether the logout result reports success.
     */
    override suspend fun logout(context: FragmentActivity?): Boolean {
        return (Broker.get()
            .with(IAccountOperation::class.java)
            .get() as IAccountOperation).logout().isSuccess()
    }

    override fun openFeedback(allParams: JSONObject, packageName: String) {
        val entryPoint = allParams.optString("enter_from")
        val buzType = allParams.optString("source")
        BLog.error("WebServiceImpl", "js called openFeedback enterFrom: $entryPoint")
        // Any exception from building the parameters leaves params null, and feedback is still
        // opened with null.
        val params = runCatching {
            (feedbackApi.getFeedbackParams() ?: JSONObject()).also { json ->
                val oldEntry = json.optString("enter_from")
                // enter_from is overwritten only after its previous value has been saved, because
                // that value is the fallback for source.
                json.put("enter_from", entryPoint)
                val buzTypeRes = buzType.nullIfEmpty()
                // An empty source falls back to the old enter_from, so page enter_from "home" with
                // empty source over defaults enter_from "banner" gives enter_from "home" and
                // source "banner".
                json.put("source", buzTypeRes ?: oldEntry)
            }
        }.getOrNull()
        BLog.error("WebServiceImpl", "openFeedback: $params")
        feedbackApi.openFeedback(null, params)
    }

    override fun selectPhoto(
        activity: ComponentActivity,
        onSuccess: (String) -> Unit,
        onFail: () -> Unit,
    ) {
        // Once pick returns, exactly one of onSuccess or onFail runs.
        activity.launchWithLifecycle {
            val album = DreaminaAlbum.newBuilder(activity).apply {
                // Restricts the picker to local images with at most one selection, so only the
                // first resource matters.
                setConfig(
                    AlbumConfig(
                        AlbumExtraParam(),
                        setOf(
                            AlbumDataSourceConfig(
                                sourceType = AlbumDataSource.LOCAL,
                                albumMediaType = AlbumMediaType.IMAGE,
                                maxSelection = 1,
                            )
                        )
                    )
                )
            }.build()
            val result = album.pick()
            if (result is AlbumResult.Success) {
                // onFail also runs when a successful result has no resources or when its first
                // resource has a null path.
                result.resources.firstOrNull()?.path?.let(onSuccess) ?: onFail()
            } else {
                onFail()
            }
        }
    }

    override fun login(
        activity: ComponentActivity,
        fromPage: String,
        enterMethod: String,
        map: Map<String, String>?,
        action: (Boolean) -> Unit
    ) {
        activity.launchLogin(fromPage, enterMethod, map = map, action = action)
    }

    override fun share(
        activity: Activity,
        shareId: String?,
        platform: String,
        shareDescription: String?,
        shareTitle: String?,
        shareUrl: String?,
        sharePictureUrl: String?
    ) {
        // Every share field is forwarded unchanged, and the growth service is resolved on the
        // first share.
        ugService.share(
            activity = activity,
            shareId = shareId,
            platform = platform,
            shareDescription = shareDescription,
            shareTitle = shareTitle,
            shareUrl = shareUrl,
            sharePictureUrl = sharePictureUrl
        )
    }

    override fun onPackageCheck(context: Context, pkg: String) {

    }

    override fun pickMedia(
        activity: ComponentActivity,
        webView: VegaWebView,
        maxCount: Int,
        albumMediaType: String
    ) {

    }

    companion object
}
