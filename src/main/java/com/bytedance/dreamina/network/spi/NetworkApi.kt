package com.bytedance.dreamina.network.spi

import android.app.Application
import androidx.lifecycle.LiveData
import com.bytedance.dreamina.network.core.download.IDownloader
import com.bytedance.dreamina.network.core.request.INetWorker
import com.bytedance.retrofit2.intercept.Interceptor

/**
 * The app's network service, looked up through the Broker: plain HTTP calls by URL, downloads,
 * the interceptors of every call, and its start.
 */
interface NetworkApi : INetWorker, IDownloader {
    fun init(application: Application)

    /** True once init has run. */
    fun getInitialized(): LiveData<Boolean>

    fun addInterceptor(interceptor: Interceptor)
}
