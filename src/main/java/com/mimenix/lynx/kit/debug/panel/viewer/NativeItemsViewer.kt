package com.mimenix.lynx.kit.debug.panel.viewer

import android.content.Context
import android.util.AttributeSet
import com.lemon.dreamina.R
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.debug.jsonviewer.JSONViewer

/**
 * Lynx Debug panel of the items that pages keep through app.setNativeItem, from their default
 * storage.
 */
class NativeItemsViewer(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : JSONViewer(context, attrs, defStyle) {

    init {
        textSize = resources.getDimensionPixelOffset(R.dimen.lynx_debug_text_size)
        showJson(YxLynxModule.ctx.kvStorage.getAll(STORAGE))
    }

    companion object {
        /** The storage that app.get/set/removeNativeItem use when a page names none. */
        private const val STORAGE = "lynx_sp_common_data"
    }
}
