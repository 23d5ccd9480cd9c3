package com.bytedance.dreamina.ugapi.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Opens the app store's page of a package. */
object AppMarketUtils {
    fun openAppMarket(activity: Activity, packageName: String): Boolean =
        runCatching { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))) }.isSuccess
}
