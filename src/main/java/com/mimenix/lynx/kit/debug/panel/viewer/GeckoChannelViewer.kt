package com.mimenix.lynx.kit.debug.panel.viewer

import android.content.Context
import android.util.AttributeSet
import com.lemon.dreamina.R
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.debug.jsonviewer.JSONViewer
import org.json.JSONObject

/**
 * Lynx Debug panel of the page's Gecko channel: its name and the version the host holds (0 when
 * none).
 */
class GeckoChannelViewer(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : JSONViewer(context, attrs, defStyle) {

    init {
        textSize = resources.getDimensionPixelOffset(R.dimen.lynx_debug_text_size)
    }

    fun setChannelName(channelName: String) {
        showJson(JSONObject().put("channel", channelName).put("version", YxLynxModule.getChannelVersion(channelName)))
    }
}
