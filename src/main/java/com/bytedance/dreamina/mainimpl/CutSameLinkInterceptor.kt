package com.bytedance.dreamina.mainimpl

import androidx.appcompat.app.AppCompatActivity
import com.bytedance.dreamina.utils.deeplink.DeeplinkData
import com.bytedance.dreamina.utils.deeplink.HostAndPathInterceptor

/**
 * The app's cut-same links (//template/cutsame): valid for the generate page, whose CutSameDelegate
 * takes them, so the handler lets them through to the main page.
 */
class CutSameLinkInterceptor : HostAndPathInterceptor() {
    override val hostAndPathKeys: List<String> = listOf("//template/cutsame")

    override suspend fun isValid(activity: AppCompatActivity, data: DeeplinkData): Boolean = true

    override suspend fun intercept(activity: AppCompatActivity, data: DeeplinkData): Boolean = false
}
