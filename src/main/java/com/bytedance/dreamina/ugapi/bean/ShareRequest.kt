/*
 * Bundles the context, scene, target channel, raw JSON info and result callback for one share
 * request.
 */
package com.bytedance.dreamina.ugapi.bean

import android.app.Activity
import android.content.Context
import com.google.gson.Gson
import org.json.JSONObject

data class ShareRequest(
    val context: Context,
    val activity: Activity?,
    val scene: String,
    val info: JSONObject?,
    val where: ShareChannel,
    val callback: ((Pair<Boolean, Throwable?>) -> Unit)?
) {
    fun getShareParams(): ShareParams? {
        // Converts info to a string and parses it again with a new Gson on each call.
        return info?.let { Gson().fromJson(info.toString(), ShareParams::class.java) }
    }
    fun getChannel(): ShareChannel{
        return where
    }
}
