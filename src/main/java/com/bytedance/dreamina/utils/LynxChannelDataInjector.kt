package com.bytedance.dreamina.utils

import com.bytedance.dreamina.settings.lynx.getToPageByOldChannel
import org.json.JSONObject

/** Adds to a Lynx page's data what the settings say of its channel. */
object LynxChannelDataInjector {
    /** The page to go to ("to_page") for a channel that the slide settings moved; nothing otherwise. */
    @JvmStatic
    fun injectChannelData(channel: String, data: JSONObject) {
        getToPageByOldChannel(channel)?.let { data.put("to_page", it) }
    }
}
