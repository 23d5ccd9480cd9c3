package com.mimenix.lynx.kit.debug

import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.mimenix.lynx.kit.debug.logcat.LogViewer
import com.mimenix.lynx.kit.debug.panel.LynxDataPanel
import com.mimenix.lynx.kit.debug.panel.LynxOthersPanel

/**
 * The debug tools of one page, opened from its overlay with the page's container id: its data
 * panels and its others panels (settings, native items, Gecko channel, bridges) above its logs.
 */
class DebugToolActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val containerId = intent.getStringExtra(EXTRA_CONTAINER_ID).orEmpty()
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(LynxDataPanel(context).apply { bindDataPanels(containerId) }, LinearLayout.LayoutParams(-1, 0, 1f))
            addView(LynxOthersPanel(context).apply { bindOthersPanels(containerId) }, LinearLayout.LayoutParams(-1, 0, 1f))
            addView(LogViewer(context).apply { setContainerId(containerId) }, LinearLayout.LayoutParams(-1, 0, 1f))
        })
    }

    companion object {
        const val EXTRA_CONTAINER_ID = "com.mimenix.lynx.kit.debug.container_id"
    }
}
