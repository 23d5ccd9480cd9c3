/*
 * Assembles a fresh LynxSetting each time create is called, with no caching. Both debug flags and
 * the Gecko app id come from the build info read at the start of create. The Gecko access key and
 * host come from GeckoxModule. Each view provider is called with what the kit passes and builds a
 * new placeholder view for that call. The URL checker hands only a link's channel query parameter
 * to YxLynxModule.
 */
package com.bytedance.dreamina.spi

import android.net.Uri
import com.bytedance.dreamina.gecko.GeckoxModule
import com.bytedance.dreamina.utils.context.ContextExtHelper
import com.bytedance.geckox.net.DefaultNetWork
import com.mimenix.lynx.LynxSetting
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.internal.EmptyCommonAudioView
import com.mimenix.lynx.kit.internal.EmptyCommonEditor
import com.mimenix.lynx.kit.internal.EmptyMediaSelectorView
import com.mimenix.lynx.kit.internal.EmptyRangeWaveAudioView
import com.mimenix.lynx.kit.internal.EmptyVideoGUIDocker
import com.mimenix.lynx.kit.internal.EmptyCommonFeedAdView
import com.mimenix.lynx.kit.view.aipersona.AbsAiPersonaCreationView
import com.mimenix.lynx.kit.view.asset.AbsAssetView
import com.mimenix.lynx.kit.view.chatedit.AbsChatTextEditor
import com.mimenix.lynx.kit.view.chatedit.AbsSpeechView
import com.mimenix.lynx.kit.view.chatedit.SpeechLynxConfig
import com.mimenix.lynx.moudle.LynxModuleSyncBridge

/**
 * The app's Lynx set-up that HybridLynxModule.init starts with: the offline packages as
 * GeckoxModule fetches them, the kit's empty views where the app has no view of its own, and a
 * page link that may be opened once its channel's package is on disk.
 */
object LynxHostSetting {
    /**
     * Nothing is kept between calls, so each call builds a new setting with new provider lambdas
     * and a new DefaultNetWork.
     */
    fun create(): LynxSetting {
        // Read once here, so debug, geckoDebug and geckoAppId all come from this one build info.
        val buildInfo = ContextExtHelper.get().buildInfo()
        return LynxSetting(
            debug = buildInfo.isDebug(),
            geckoDebug = buildInfo.isDebug(),
            geckoKey = GeckoxModule.accessKey,
            geckoAppId = buildInfo.getAppId(),
            geckoDirName = "gecko",
            geckoApiHost = GeckoxModule.host,
            geckoNetworkImpl = DefaultNetWork(),
            videoDockerProvider = { EmptyVideoGUIDocker(it) },
            enableNewBridge = true,
            googleFeedAdProvider = { context, _ -> EmptyCommonFeedAdView(context) },
            commonAudioProvider = { EmptyCommonAudioView(it) },
            rangeWaveAudioProvider = { EmptyRangeWaveAudioView(it) },
            mediaSelectorProvider = { EmptyMediaSelectorView(it) },
            chatTextEditorProvider = { object : AbsChatTextEditor(it, null, 0) {} },
            speechViewProvider = {
                object : AbsSpeechView(it, null, 0) {
                    /**
                     * The speech config is dropped: the body is empty and does not call super.
                     */
                    override fun setSpeechConfig(config: SpeechLynxConfig) {}
                    /**
                     * The callback is not stored and super is not called, so this view keeps no
                     * callback of its own.
                     */
                    override fun setCallback(callback: ISpeechCallback) {}
                }
            },
            customLynxModules = mapOf("LynxModuleSyncBridge" to LynxModuleSyncBridge::class.java),
            urlResourceVersionChecker = { url -> YxLynxModule.checkChannelIsExist(Uri.parse(url).getQueryParameter("channel")) },
            subLynxPageHandlersProvider = null,
            commonTextEditorProvider = { EmptyCommonEditor(it) },
            convertToActualUri = null,
            beforeOpenLynxViewDirectly = null,
            forceBuiltIn = false,
            aiPersonaCreationViewProvider = { object : AbsAiPersonaCreationView(it, null, 0) {} },
            commonAssetProvider = { object : AbsAssetView(it, null, 0) {} },
        )
    }
}
