package com.mimenix.lynx.kit.view

import com.mimenix.lynx.kit.TestLynxContext
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.view.json.LynxJSONViewer
import com.mimenix.lynx.kit.view.seekbar.LynxSeekBarView
import com.zenlafen.react.bridge.Callback
import com.zenlafen.react.bridge.JavaOnlyMap
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.StylesDiffMap
import com.zenlafen.tasm.behavior.utils.LynxUIMethodsExecutor
import com.zenlafen.tasm.event.EventsListener
import com.zenlafen.tasm.event.LynxDetailEvent
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Page elements driven the way the engine drives them: props, methods and events. */
@RunWith(RobolectricTestRunner::class)
class LynxElementsTest {
    private lateinit var lynxContext: LynxContext

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        YxLynxModule.init(TestLynxContext(app))
        lynxContext = LynxContext(app)
    }

    @Test
    fun seekBarTakesPropsAndReportsAFinishedDrag() {
        val ui = LynxSeekBarView(lynxContext).apply { initialize() }
        LynxUIMethodsExecutor.updateProps(ui, StylesDiffMap(mapOf("max" to 50, "progress" to 80)))
        assertEquals(50, ui.view.progress)
        ui.setEvents(mutableMapOf("onProgressChanged" to EventsListener("onProgressChanged", "bindEvent")))
        val bar = ui.view
        bar.progress = 20
        val listenerField = android.widget.SeekBar::class.java.getDeclaredField("mOnSeekBarChangeListener").apply { isAccessible = true }
        (listenerField.get(bar) as android.widget.SeekBar.OnSeekBarChangeListener).onStopTrackingTouch(bar)
        val event = lynxContext.eventEmitter.sentEvents.single() as LynxDetailEvent
        assertEquals("onProgressChanged", event.name)
        assertEquals(mapOf("progress" to 20), event.eventParams()["detail"])
    }

    @Test
    fun jsonViewerElementShowsDataSetByThePage() {
        val ui = LynxJSONViewer(lynxContext).apply { initialize() }
        LynxUIMethodsExecutor.invokeMethod(ui, "setData", JavaOnlyMap.from(mapOf("src" to """{"k":[1,2]}""", "level" to 2)), Callback { })
        val rows = ui.view.getJsonNodeList().map { ui.view.renderNodeText(it).toString() }
        assertEquals(listOf("{", "\"k\": -Array[", "[0]: 1,", "[1]: 2,", "],", "},"), rows)
    }
}
