package com.bytedance.dreamina.network.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.bytedance.dreamina.utils.base.ModuleCommon

/** The device's connection state. */
object NetworkUtils {

    /** Whether the active network can reach the internet. */
    fun isNetworkAvailable(): Boolean {
        val manager = ModuleCommon.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
