/*
 * Overrides the room, play and stop members of CommonOpenLivePreviewBox with empty bodies, so the
 * room string is dropped and play or stop has no effect.
 */
package com.mimenix.lynx.kit.internal

import android.content.Context
import android.util.AttributeSet
import com.mimenix.lynx.kit.view.videodocker.CommonOpenLivePreviewBox

class EmptyCommonOpenLivePreviewBox(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): CommonOpenLivePreviewBox(context, attrs, defStyleAttr) {
    override fun setRoom(roomStr: String) {
    }

    override fun play() {
    }

    override fun stop() {
    }
}
