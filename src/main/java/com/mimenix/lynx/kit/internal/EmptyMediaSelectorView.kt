/*
 * Overrides the callback, config, refresh and file-path members of AbsMediaSelectorView with empty
 * bodies. The callback is not kept, so it is never called, and added or removed paths leave no
 * list behind.
 */
package com.mimenix.lynx.kit.internal

import android.content.Context
import android.util.AttributeSet
import com.mimenix.lynx.kit.view.chatedit.AbsMediaSelectorView

class EmptyMediaSelectorView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): AbsMediaSelectorView(context, attrs, defStyleAttr) {
    override fun setCallback(callback: AbsMediaSelectorView.ICallback) {
    }

    override fun release() {
    }

    override fun reset() {
    }

    override fun removeFilePaths(filePaths: MutableList<String>) {
    }

    override fun setMediaConfig(config: AbsMediaSelectorView.MediaConfig) {
    }

    override fun refresh() {
    }

    override fun addFilePaths(filePaths: MutableList<String>) {
    }
}
