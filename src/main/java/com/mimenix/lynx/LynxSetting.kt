/*
 * Holds the configuration for the Lynx integration: debug flags, Gecko resource settings and the
 * network implementation, factories that build views from a Context and a scene, custom Lynx
 * modules by name, and optional URI and Intent hooks. Two extra flags are not fields: they are
 * read from remote settings each time they are asked for, and default when those settings are
 * absent.
 */
package com.mimenix.lynx

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.bytedance.geckox.net.INetWork
import com.bytedance.news.common.settings.SettingsManager
import com.lynx.jsbridge.LynxModule
import com.mimenix.lynx.kit.YxLynxContext
import com.mimenix.lynx.kit.view.ad.AbsLynxAdView
import com.mimenix.lynx.kit.view.ad.LynxAdScene
import com.mimenix.lynx.kit.view.aipersona.AbsAiPersonaCreationView
import com.mimenix.lynx.kit.view.asset.AbsAssetView
import com.mimenix.lynx.kit.view.audio.AbsRangeWaveAudioView
import com.mimenix.lynx.kit.view.audio.CommonAudioView
import com.mimenix.lynx.kit.view.chatedit.AbsChatTextEditor
import com.mimenix.lynx.kit.view.chatedit.AbsMediaSelectorView
import com.mimenix.lynx.kit.view.chatedit.AbsSpeechView
import com.mimenix.lynx.kit.view.commonedit.AbsCommonEditor
import com.mimenix.lynx.kit.view.videodocker.AbsVideoGUIDocker

/**
 * Each provider lambda builds a new view from the Context it receives, and a null hook means that
 * step is not configured; as a data class, equals and copy cover every field, including these
 * lambdas.
 */
data class LynxSetting(
    val debug: Boolean,
    val geckoDebug: Boolean,
    val geckoKey: String,
    val geckoAppId: String,
    val geckoDirName: String,
    val geckoApiHost: String,
    val geckoNetworkImpl: INetWork,
    val videoDockerProvider: (Context) -> AbsVideoGUIDocker,
    val enableNewBridge: Boolean,
    val googleFeedAdProvider: (Context, LynxAdScene) -> AbsLynxAdView<*>,
    val commonAudioProvider: (Context) -> CommonAudioView,
    val rangeWaveAudioProvider: (Context) -> AbsRangeWaveAudioView,
    val mediaSelectorProvider: (Context) -> AbsMediaSelectorView,
    val chatTextEditorProvider: (Context) -> AbsChatTextEditor,
    val speechViewProvider: (Context) -> AbsSpeechView,
    val customLynxModules: Map<String, Class<out LynxModule>>,
    val urlResourceVersionChecker: (String) -> Boolean,
    val subLynxPageHandlersProvider: YxLynxContext.IHandlersProvider?,
    val commonTextEditorProvider: (Context) -> AbsCommonEditor,
    val convertToActualUri: ((Uri) -> Uri)?,
    val beforeOpenLynxViewDirectly: ((Intent) -> Unit)?,
    val forceBuiltIn: Boolean,
    val aiPersonaCreationViewProvider: (Context) -> AbsAiPersonaCreationView,
    val commonAssetProvider: (Context) -> AbsAssetView,
) {
    /** The remote setting "lynx_opt_enable"; off until the settings say otherwise. */
    fun isLynxOptEnabled(): Boolean = remoteSettings()?.optBoolean("lynx_opt_enable", false) ?: false

    /** The remote setting "lynx_feature_enable"; Lynx pages are on until the settings say otherwise. */
    fun isLynxFeatureEnabled(): Boolean = remoteSettings()?.optBoolean("lynx_feature_enable", true) ?: true

    /**
     * Returns null if either call in the chain does, so both callers then use their own defaults
     * (false for opt, true for feature), and a missing settings object reads the same as a missing
     * key.
     */
    private fun remoteSettings() = SettingsManager.h(null)?.a()
}
