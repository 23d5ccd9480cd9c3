/*
 * Configures the network stack for an Application: init registers dependency adapters with the
 * Cronet and TTNet layers, applies local common query parameters, starts TTNet, pre-warms the
 * Cronet kernel and finally marks the instance as initialized. Request and download calls are
 * delegated to the NetWorker and Downloader created with each NetworkImpl.
 */
package com.bytedance.dreamina.network.spi

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bytedance.dreamina.network.getLocalCommonParamsConfig
import com.bytedance.dreamina.network.core.ApiProcessHookImpl
import com.bytedance.dreamina.network.core.CronetDependAdapterImpl
import com.bytedance.dreamina.network.core.NetworkMonitorHooker
import com.bytedance.dreamina.network.core.TTNetDependImpl
import com.bytedance.dreamina.network.core.download.Downloader
import com.bytedance.dreamina.network.core.download.IDownloader
import com.bytedance.dreamina.network.core.request.INetWorker
import com.bytedance.dreamina.network.core.request.NetWorker
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.frameworks.baselib.network.queryfilter.QueryFilterEngine
import com.bytedance.retrofit2.intercept.Interceptor
import com.bytedance.ttnet.TTNetInit
import com.bytedance.ttnet.utils.RetrofitUtils

import org.chromium.CronetAppProviderManager
import org.chromium.CronetDependManager

/**
 * @className: NetworkImpl
 */
class NetworkImpl : NetworkApi, INetWorker by NetWorker(), IDownloader by Downloader() {

  /**
   * Holds no value until init finishes, so observers get nothing before then.
   */
  private val initialized = MutableLiveData<Boolean>()

  override fun getInitialized(): LiveData<Boolean> {
    return initialized
  }

  override fun addInterceptor(interceptor: Interceptor) {
    BLog.error("libnetwork", "[addInterceptor] ${interceptor.javaClass.name}")
    // Goes to the RetrofitUtils interceptor registry, not to this instance.
    RetrofitUtils.addInterceptor(interceptor)
  }

  override fun init(application: Application) {
    // Each of these four registrations builds its own CronetDependAdapterImpl from the
    // application.
    CronetDependManager.a().setAdapter(CronetDependAdapterImpl(application))
    CronetAppProviderManager.W().y0(CronetDependAdapterImpl(application))
    TTNetInit.setTTNetDepend(TTNetDependImpl(application))
    TTNetInit.setCronetDepend(CronetDependAdapterImpl(application))
    // A failure here is logged only, and init carries on.
    runCatching {
      QueryFilterEngine.inst().setLocalCommonParamsConfig(application.getLocalCommonParamsConfig())
    }.onFailure {
      BLog.error("libnetwork", "[init] setLocalCommonParamsConfig failed", it)
    }
    TTNetInit.tryInitTTNet(
      application, application, ApiProcessHookImpl(),
      NetworkMonitorHooker(application), null, true, false
    )
    // As with the query config, a failure is only logged, and initialized is still set to true.
    runCatching {
      TTNetInit.preInitCronetKernel()
    }.onFailure {
      BLog.error("libnetwork", "[init] preInitCronetKernel failed", it)
    }
    // LiveData.setValue must run on the main thread, so init has to be called there.
    initialized.value = true
  }

}
