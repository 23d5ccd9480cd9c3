package com.bytedance.dreamina.utils.context

import android.app.Application
import androidx.core.content.pm.PackageInfoCompat

/** Who the app is: its id, name, channel and version, as the build and the package give them. */
class AppProperty(private val application: Application, private val buildInfo: ContextExt.BuildInfo) {
    private val packageInfo get() = application.packageManager.getPackageInfo(application.packageName, 0)

    fun getAid(): Int = buildInfo.getAppId().toIntOrNull() ?: 0

    fun getAppName(): String = application.applicationInfo.loadLabel(application.packageManager).toString()

    fun getChannel(): String = buildInfo.getChannel()

    fun getVersionName(): String = buildInfo.getVersionName()

    fun getVersionCode(): String = getUpdateVersionCode().toString()

    /** The package's version code. */
    fun getUpdateVersionCode(): Long = PackageInfoCompat.getLongVersionCode(packageInfo)
}
