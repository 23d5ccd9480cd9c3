package com.bytedance.dreamina.network.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.bytedance.dreamina.utils.base.ModuleCommon

object NetworkUtils {
    /** The kind of the active network; value "" when there is none. */
    enum class NetworkType(val value: String) {
        NONE(""),
        WIFI("wifi"),
        MOBILE("mobile"),
        ETHERNET("ethernet"),
        UNKNOWN("unknown"),
    }

    @JvmStatic
    fun getNetworkType(): NetworkType {
        val cm = ModuleCommon.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return NetworkType.UNKNOWN
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return NetworkType.NONE
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.MOBILE
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
            else -> NetworkType.UNKNOWN
        }
    }
}
