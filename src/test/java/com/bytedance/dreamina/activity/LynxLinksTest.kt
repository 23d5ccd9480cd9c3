package com.bytedance.dreamina.activity

import android.content.Intent
import android.os.Looper
import android.widget.FrameLayout
import com.bytedance.dreamina.fragment.LynxBottomSheetPanel
import com.bytedance.dreamina.utils.context.ContextExtHelper
import com.mimenix.lynx.kit.LynxViewRequest
import com.mimenix.lynx.kit.utils.channelName
import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.JavaOnlyMap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Lynx links the app builds open their page in the draggable Lynx activity (one test: the Lynx host keeps the first app it is started with). */
@RunWith(RobolectricTestRunner::class)
class LynxLinksTest {
    private val app = RuntimeEnvironment.getApplication()

    /** A page's Lynx link opens the page in the draggable Lynx activity (the commerce pages' other channels: CommercePagesTest). */
    @Test
    fun lynxLinksOpenTheDraggablePage() {
        val scheme = ContextExtHelper.get().buildInfo().scheme()
        val page = LynxViewRequest.Lynx.createRequest(app).withSchemaString("$scheme://lynxview?channel=c&bundle=template.js")
            .attachWithSize(FrameLayout(app), 100, 100).lynxView!!
        page.invokeModule("bridge", "call", "view.openLynxView",
            JavaOnlyMap.from(mapOf("data" to mapOf("schema" to "$scheme://lynxview?channel=next&bundle=template.js"))), Callback { })
        val started = mutableListOf<Intent>()
        val deadline = System.currentTimeMillis() + 5000
        while (started.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.let { started += it } ?: Thread.sleep(10)
        }
        val channels = started.map { intent ->
            assertEquals(LynxDraggableActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
            val activity = Robolectric.buildActivity(LynxDraggableActivity::class.java, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val panel = activity.supportFragmentManager.findFragmentByTag("LynxDraggableActivity") as LynxBottomSheetPanel
            panel.kitHolder!!.lynxView!!.channelName
        }
        assertEquals(listOf("next"), channels)
    }
}
