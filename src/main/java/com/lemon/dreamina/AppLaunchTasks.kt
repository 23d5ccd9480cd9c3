/*
 * Lists the app's start-up tasks for the launcher and defines two of them: ServicesTask, which
 * registers service implementations with the Broker and starts libraries, and GeckoTask, which
 * registers the offline resource package config and starts that module. Each task carries
 * TaskParams with its name, the dispatcher it runs on, which processes run it and the names of the
 * tasks it depends on. GeckoTask names "services" and "settings" as dependencies, and so does
 * DiskTask. The names used there match the TaskParams names of tasks in the list from all().
 */
package com.lemon.dreamina

import coil3.ImageLoader
import com.bytedance.dreamina.publishapi.PublishApi
import com.bytedance.dreamina.publishimpl.PublishApiImpl
import com.bytedance.dreamina.ugapi.c2pa.C2PAStandIn
import com.bytedance.dreamina.ugapi.c2pa.IC2PA
import coil3.SingletonImageLoader
import coil3.network.bytedance.KmpNetworkFetcherFactory
import com.bytedance.android.broker.Broker
import com.bytedance.applog.AppLog
import com.bytedance.dreamina.account.cc.account.AccountFacade
import com.bytedance.dreamina.albumapi.AlbumApi
import com.bytedance.dreamina.albumimpl.AlbumApiImpl
import com.bytedance.dreamina.applog.spi.AppLogApi
import com.bytedance.dreamina.bach.BachApi
import com.bytedance.dreamina.bach.BachApiImpl
import com.bytedance.dreamina.businessapi.BusinessApi
import com.bytedance.dreamina.businessapi.BusinessApiImpl
import com.bytedance.dreamina.generateimpl.manager.feature.AIFeatureProviderManager
import com.bytedance.dreamina.generateapi.GenerateApi
import com.bytedance.dreamina.generateimpl.GenerateApiImpl
import com.bytedance.dreamina.mainapi.MainApi
import com.bytedance.dreamina.mainimpl.MainApiImpl
import com.bytedance.dreamina.mainimpl.CutSameLinkInterceptor
import com.bytedance.dreamina.utils.deeplink.DeeplinkHandler
import com.bytedance.dreamina.generateimpl.videoaction.service.videotemplatedetect.VideoTemplateDetectService
import com.bytedance.dreamina.generateimpl.videoaction.service.videotemplatedetect.VideoTemplateDetectServiceImpl
import com.bytedance.dreamina.gecko.GeckoxModule
import com.bytedance.dreamina.host.web.WebServiceImpl
import com.bytedance.dreamina.web.WebService
import com.bytedance.dreamina.network.spi.NetworkApi
import com.bytedance.dreamina.network.spi.NetworkImpl
import com.bytedance.dreamina.gecko.config.GeckoConfig
import com.bytedance.dreamina.obtain.SettingsObtainer
import com.bytedance.dreamina.permissionapi.FeaturePermissionApi
import com.bytedance.dreamina.permissionimpl.FeaturePermissionApiImpl
import com.bytedance.dreamina.utils.context.ContextExtHelper
import com.bytedance.dreamina.utils.launch.LaunchTask
import com.bytedance.dreamina.utils.launch.core.TaskDispatcher
import com.bytedance.dreamina.utils.launch.core.TaskParams
import com.bytedance.dreamina.utils.launch.core.TaskProcess
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.dreamina.spi.HybridBridgeImpl
import com.bytedance.dreamina.spi.LynxConfigProviderImpl
import com.bytedance.dreamina.ws.WebSocketApi
import com.bytedance.dreamina.ws.WebSocketApiImpl
import com.bytedance.sync.v2.intf.IDBServiceV2
import com.bytedance.sync.v2.presistence.DBServiceImplV2
import com.lemon.lv.clipmonetize.wrapper.CommerceSetup
import com.lm.components.bridge.BridgeConfig
import com.lm.components.bridge.BridgeManager
import com.lm.components.bridge.impl.BridgeServiceImpl
import com.lm.components.bridge.depends.IDevice
import com.lm.components.bridge.depends.ILog
import com.bytedance.ttnet.utils.RetrofitUtils
import com.mimenix.libmedia.IMediaService
import com.mimenix.lynx.handler.IHybridBridge
import com.mimenix.lynx.handler.bridge.IMediaBridge
import com.mimenix.lynx.handler.bridge.impl.MediaBridgeImpl
import com.mimenix.lynx.provider.ILynxConfigProvider
import com.mimenix.libmedia.MediaServiceImpl
import com.ss.android.account.leak.LeakInterceptor
import com.ss.android.account.leak.LoginAssuranceWrapper
import com.ss.android.ug.bus.UgBusFramework
import com.bytedance.dreamina.alog.ALogApiImpl
import com.facebook.drawee.backends.pipeline.Fresco
import com.bytedance.dreamina.alog.spi.ALogApi
import com.bytedance.dreamina.download.DreaminaDownloader
import com.bytedance.dreamina.feedbackapi.FeedbackApi
import com.bytedance.dreamina.feedbackimpl.DownloadRecordManager
import com.bytedance.dreamina.feedbackimpl.FeedbackApiImpl
import com.bytedance.dreamina.shareapi.ShareApi
import com.bytedance.dreamina.shareimpl.ShareApiImpl
import com.bytedance.dreamina.spi.LynxHostSetting
import com.bytedance.dreamina.spi.LynxProviderImpl
import com.bytedance.dreamina.spi.LynxServiceImpl
import com.bytedance.dreamina.ugapi.spi.IUGService
import com.bytedance.dreamina.ugapi.spi.UgDebugService
import com.bytedance.dreamina.ugimpl.UGShareManager
import com.bytedance.dreamina.agentapi.AgentApi
import com.bytedance.dreamina.agentimpl.AgentApiImpl
import com.bytedance.dreamina.ugimpl.InviteFissionApiImpl
import com.bytedance.dreamina.ugimpl.UgDebugServiceImpl
import com.bytedance.dreamina.ugapi.spi.InviteFissionApi
import com.mimenix.lynx.HybridLynxModule
import com.mimenix.lynx.LynxService
import com.mimenix.lynx.config.LynxProvider
import com.mimenix.lynx.kit.view.LynxViewProvider

/** The app's set-up, run by DreaminaLauncher at start. */
object AppLaunchTasks {
    /**
     * Each call builds new task instances. The five TaskParams names are "services", "settings",
     * "gecko", "ipc" and "disk", and every name in a dependencies array is one of them.
     */
    fun all(): List<LaunchTask> = listOf(ServicesTask(), SettingsTask(), GeckoTask(), IpcTask(), DiskTask())
}

/** Registers the app's service implementations with the Broker and starts the services. */
@TaskParams(name = "services", dispatcher = TaskDispatcher.MAIN_IMMEDIATE, process = TaskProcess.ALL)
class ServicesTask : LaunchTask() {
    /**
     * TaskParams run this on the immediate main dispatcher in every process (TaskProcess.ALL), so
     * each process makes its own registrations. The steps run in the order written, so a step that
     * reads something set earlier sees it: the analytics log is registered before the device id is
     * read, and the device id is stored before the bridge's IDevice can ask for it.
     */
    override suspend fun run() {
        Broker.get().register(AppLogApi::class.java, AppLog)
        val appContext = ContextExtHelper.get().appContext()
        // Only when no device id is stored yet: the id from AppLog.awaitDeviceId() is stored
        // together with the install id already held, so later readers of getDeviceId see it.
        if (appContext.getDeviceId().isEmpty()) {
            appContext.updateDeviceIds(AppLog.awaitDeviceId(), appContext.getInstallId())
        }
        // The network service is initialised with the application before it is registered.
        Broker.get().register(NetworkApi::class.java, NetworkImpl().also { it.init(application) })
        AccountFacade.init(application)
        Broker.get().register(IMediaService::class.java, MediaServiceImpl())
        Broker.get().register(WebSocketApi::class.java, WebSocketApiImpl())
        Broker.get().register(BachApi::class.java, BachApiImpl())
        RetrofitUtils.addInterceptor(LeakInterceptor(LoginAssuranceWrapper()))
        Fresco.initialize(application)
        // Sets a factory for Coil's singleton image loader; the factory builds the loader from the
        // context it is given and adds KmpNetworkFetcherFactory as a component.
        SingletonImageLoader.setSafe { ImageLoader.Builder(it).components { add(KmpNetworkFetcherFactory()) }.build() }
        CommerceSetup.init(application)
        UgBusFramework.registerService(IDBServiceV2::class.java, DBServiceImplV2(application))
        Broker.get().register(AlbumApi::class.java, AlbumApiImpl())
        val buildInfo = ContextExtHelper.get().buildInfo()
        val host = ContextExtHelper.get().network().host().domain()
        // The app id falls back to 0 when it is not a whole number, e.g. "12a" gives 0. The host
        // is passed twice. The list holds the host without any port: "h:8443" becomes "h", and "h"
        // stays "h", because substringBefore returns the whole string when there is no colon.
        BridgeManager.init(application, BridgeConfig(buildInfo.isDebug(), true, true, buildInfo.getAppId().toIntOrNull() ?: 0,
            buildInfo.getVersionName(), "", host, host, listOf(host.substringBefore(':')), object : IDevice {
                // Reads the stored device id at each call, not when the config is built, so it
                // returns the id stored above even when the bridge asks later.
                override fun getDeviceId() = appContext.getDeviceId()
            }), object : ILog {
            // The bridge's debug and error logs go to BLog under the tag the bridge gives.
            override fun d(tag: String, msg: String) = BLog.debug(tag, msg)
            override fun e(tag: String, msg: String) = BLog.error(tag, msg)
        })
        // Runs after BridgeManager.init, so the config and the log above are already passed in
        // when the SDK starts.
        BridgeServiceImpl().initBridgeSDK()
        Broker.get().register(FeaturePermissionApi::class.java, FeaturePermissionApiImpl())
        Broker.get().register(BusinessApi::class.java, BusinessApiImpl())
        // The providers are set up before GenerateApi is registered.
        AIFeatureProviderManager.initProviders()
        Broker.get().register(GenerateApi::class.java, GenerateApiImpl())
        Broker.get().register(MainApi::class.java, MainApiImpl())
        DeeplinkHandler.addInterceptors(listOf(CutSameLinkInterceptor()))
        Broker.get().register(InviteFissionApi::class.java, InviteFissionApiImpl())
        Broker.get().register(AgentApi::class.java, AgentApiImpl())
        Broker.get().register(IC2PA::class.java, C2PAStandIn())
        Broker.get().register(PublishApi::class.java, PublishApiImpl())
        Broker.get().register(VideoTemplateDetectService::class.java, VideoTemplateDetectServiceImpl())
        Broker.get().register(ILynxConfigProvider::class.java, LynxConfigProviderImpl())
        Broker.get().register(IHybridBridge::class.java, HybridBridgeImpl())
        Broker.get().register(IMediaBridge::class.java, MediaBridgeImpl())
        Broker.get().register(ALogApi::class.java, ALogApiImpl())
        Broker.get().register(LynxService::class.java, LynxServiceImpl())
        Broker.get().register(LynxProvider::class.java, LynxProviderImpl())
        // A single LynxHostSetting is used both as the module's setting and as the source of its
        // debug flag, so the two cannot differ.
        val lynxSetting = LynxHostSetting.create()
        // A debug set-up turns on the pages' debug tools (log viewer, page overlay).
        HybridLynxModule.init(application, lynxSetting, LynxViewProvider(), lynxSetting.debug)
        // UGShareManager is registered as itself, with no constructor call, unlike the other
        // services here.
        Broker.get().register(IUGService::class.java, UGShareManager)
        Broker.get().register(UgDebugService::class.java, UgDebugServiceImpl())
        Broker.get().register(ShareApi::class.java, ShareApiImpl())
        Broker.get().register(FeedbackApi::class.java, FeedbackApiImpl())
        Broker.get().register(WebService::class.java, WebServiceImpl())
        // Adds DownloadRecordManager itself to the downloader's listener list.
        DreaminaDownloader.downloadListeners.add(DownloadRecordManager)
    }
}

/** Offline resource packages, configured by the remote settings. */
@TaskParams(name = "gecko", dispatcher = TaskDispatcher.MAIN, dependencies = ["services", "settings"])
class GeckoTask : LaunchTask() {
    /**
     * Gets GeckoConfig from the remote settings through SettingsObtainer and registers it with the
     * Broker before GeckoxModule.init runs, so the config is already registered when the module
     * starts. TaskParams list "services" and "settings" as this task's dependencies.
     */
    override suspend fun run() {
        Broker.get().register(GeckoConfig::class.java, SettingsObtainer.obtain(GeckoConfig::class.java))
        GeckoxModule.init(application)
    }
}
