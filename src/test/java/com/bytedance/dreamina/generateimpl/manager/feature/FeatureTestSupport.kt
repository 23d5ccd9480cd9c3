/*
 * Helpers shared by the feature submit tests. startSignedInOnServer prepares the environment (API
 * host, online network, signed-in TestAccount) and must run before submit. submit drives
 * AIFeatureProviderManager.execute and blocks until onSubmitResult fires. component then pulls the
 * draft's main component out of a successful result. openedLipSyncScreen polls a home activity for
 * a started intent, builds the lip-sync screen from it and reads its view model's init parameters.
 */
package com.bytedance.dreamina.generateimpl.manager.feature

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.account.IAccountService
import com.bytedance.dreamina.cc.entity.PlatFormEntity
import com.bytedance.dreamina.generateapi.model.aifeature.ExeConfigBuilder
import com.bytedance.dreamina.generateapi.model.aifeature.IAIFeatureGenReq
import com.bytedance.dreamina.generateimpl.linesact.LinesActActivity
import com.bytedance.dreamina.generateimpl.linesact.LinesActViewModel
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActInitParams
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.utils.context.ContextExt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The account the submit tests sign in with. */
internal class TestAccount(private val login: Boolean = true) : IAccountService {
    override val userName = ""
    override val avatarUrl = ""
    override fun isLogin() = login
    /**
     * Returns a nonzero id only while signed in.
     */
    override fun getUserId() = if (login) 42L else 0L
    override fun getUserInfo() = JSONObject()
    /**
     * Calls onLogin synchronously when signed in. When signed out it returns without calling it,
     * so a flow waiting on the callback never continues.
     */
    override fun checkLogin(activity: Activity, enterForm: String, enterFromMerge: String, onLogin: () -> Unit) { if (login) onLogin() }
    /**
     * The pair is the login flag and an empty JSON object.
     */
    override suspend fun checkLoginState(context: Context?, enterFrom: String?) = login to JSONObject()
    override fun getPlatformEntity(platform: String): PlatFormEntity? = null
    override fun showThirdEmailGuide(platformName: String) {}
}

/** Points the app at the API server replacement, online, with a signed-in account. */
internal fun startSignedInOnServer() {
    val url = AppServer.start()
    val app = RuntimeEnvironment.getApplication()
    // commit writes synchronously, so the host is set before anything reads it.
    app.getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE).edit().putString(ContextExt.KEY_API_HOST, url).commit()
    val cm = app.getSystemService(ConnectivityManager::class.java)
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    // The active network now reports internet, so the generation sees the device as online.
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    Broker.get().register(IAccountService::class.java, TestAccount())
}

/** Runs the generation through the manager and returns how its submit ended. */
internal fun submit(req: IAIFeatureGenReq): BaseAIFeatureTask.GenAiTaskResult {
    var result: BaseAIFeatureTask.GenAiTaskResult? = null
    // Each call gets a new SupervisorJob scope. The callback casts whatever it receives, so a
    // result of another type throws inside the callback.
    AIFeatureProviderManager.execute(req, CoroutineScope(SupervisorJob()), null, ExeConfigBuilder().apply { onSubmitResult = { result = it as BaseAIFeatureTask.GenAiTaskResult } })
    val end = System.currentTimeMillis() + 10_000
    // Idles the main looper on each pass so main-thread work runs, checking every 10 ms for up to
    // 10 seconds.
    while (result == null && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    // If the callback never fired, this !! throws, which turns a hang into a test failure.
    return result!!
}

/** The main component of the draft that a successful submit sent. */
internal fun component(result: BaseAIFeatureTask.GenAiTaskResult): JSONObject {
    // The failure message carries the sub-flow result and the server's errmsg, so a failed submit
    // says why.
    assertTrue("${result.subFlowResult} ${result.response?.errmsg}", result.isSuccess)
    return JSONObject(result.response!!.data!!.aigcData!!.draftContent!!).getJSONObject("main_component")
}

/** Waits for [home] to start the lip-sync screen, opens it and returns what it was started with. */
internal fun openedLipSyncScreen(home: Activity): LinesActInitParams {
    var opened: Intent? = null
    // Allows 20 seconds, twice the limit that submit uses.
    val end = System.currentTimeMillis() + 20_000
    while (opened == null && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity removes the intent it returns, so each started activity is seen only
        // once.
        opened = shadowOf(home).nextStartedActivity
        if (opened == null) Thread.sleep(10)
    }
    assertEquals(LinesActActivity::class.java.name, opened!!.component!!.className)
    // setup runs the screen through creation and resume with the captured intent.
    val screen = Robolectric.buildActivity(LinesActActivity::class.java, opened).setup().get()
    // The provider reads the screen's own ViewModelStore. It returns the view model stored there
    // for this class, or a new one if none exists, and its initParams must be set.
    return ViewModelProvider(screen)[LinesActViewModel::class.java].currentState().initParams!!
}
