/*
 * Robolectric tests of custom page elements, driven the way the engine drives them. Each test
 * creates the element on a LynxContext, sets props through LynxUIMethodsExecutor.updateProps with
 * a StylesDiffMap, and calls UI methods with invokeMethod and a Callback. Results are read from
 * the context's eventEmitter.sentEvents or from the sub page's globalEvents. Elements that wrap a
 * host view take it from an initializer or registry, which each test points at a recording
 * subclass before the element is created. The test can then assert exactly what the element
 * forwarded.
 */
package com.mimenix.lynx.kit.view

import com.mimenix.lynx.kit.TestLynxContext
import com.mimenix.lynx.kit.YxLynxModule
import androidx.fragment.app.FragmentActivity
import com.mimenix.lynx.kit.view.chatedit.AbsMediaSelectorView
import com.mimenix.lynx.kit.view.chatedit.ChatEditInitializer
import com.mimenix.lynx.kit.view.chatedit.LynxMediaSelector
import com.mimenix.lynx.kit.view.childpage.LynxSubPage
import com.mimenix.lynx.kit.view.json.LynxJSONViewer
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.LynxView
import org.robolectric.Robolectric
import com.mimenix.lynx.kit.view.seekbar.LynxSeekBarView
import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.JavaOnlyMap
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.StylesDiffMap
import com.lynx.tasm.behavior.utils.LynxUIMethodsExecutor
import com.lynx.tasm.event.EventsListener
import com.lynx.tasm.event.LynxDetailEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.mimenix.lynx.kit.view.ad.CommonFeedAdView
import com.mimenix.lynx.kit.view.ad.FeedAdConfig
import com.mimenix.lynx.kit.view.ad.FeedAdInitializer
import com.mimenix.lynx.kit.view.ad.LynxFeedAd
import com.mimenix.lynx.kit.view.audio.AbsRangeWaveAudioView
import com.mimenix.lynx.kit.view.audio.CommonAudioInitializer
import com.mimenix.lynx.kit.view.audio.LynxRangeWaveAudio
import com.mimenix.lynx.kit.internal.EmptyVideoGUIDocker
import com.mimenix.lynx.kit.view.videodocker.CommonOpenLivePreviewBox
import com.mimenix.lynx.kit.view.videodocker.LynxCommonOpenLivePreview
import com.mimenix.lynx.kit.view.videodocker.VideoDockerGUIConfig
import com.mimenix.lynx.kit.view.videodocker.VideoDockerInitializer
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
        // All tests share this context on the application, except the sub-page loading test, which
        // needs a context on an activity.
        lynxContext = LynxContext(app)
    }

    @Test
    fun seekBarTakesPropsAndReportsAFinishedDrag() {
        val ui = LynxSeekBarView(lynxContext).apply { initialize() }
        // max 50 with progress 80 yields progress 50, so the progress is held at the max.
        LynxUIMethodsExecutor.updateProps(ui, StylesDiffMap(mapOf("max" to 50, "progress" to 80)))
        assertEquals(50, ui.view.progress)
        // The onProgressChanged event is bound first; the element's event is then expected once
        // the drag stops.
        ui.setEvents(mutableMapOf("onProgressChanged" to EventsListener("onProgressChanged", "bindEvent")))
        val bar = ui.view
        bar.progress = 20
        // The SeekBar's listener sits in the private field mOnSeekBarChangeListener. It is read by
        // reflection so onStopTrackingTouch can be called the way a finished drag would call it.
        val listenerField = android.widget.SeekBar::class.java.getDeclaredField("mOnSeekBarChangeListener").apply { isAccessible = true }
        (listenerField.get(bar) as android.widget.SeekBar.OnSeekBarChangeListener).onStopTrackingTouch(bar)
        val event = lynxContext.eventEmitter.sentEvents.single() as LynxDetailEvent
        assertEquals("onProgressChanged", event.name)
        // The detail carries the bar's progress at the moment tracking stops, which is 20 here.
        assertEquals(mapOf("progress" to 20), event.eventParams()["detail"])
    }

    @Test
    fun subPageElementLoadsItsSchemaAndForwardsEvents() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val ui = LynxSubPage(LynxContext(activity)).apply { initialize() }
        // The schema's surl parameter becomes the sub page's templateUrl, and that page is the
        // first child of the element's view.
        LynxUIMethodsExecutor.updateProps(ui, StylesDiffMap(mapOf("lynxview-key" to "k1", "schema" to "dreamina://lynxview?surl=https://h/a/template.js")))
        val page = ui.view.getChildAt(0) as LynxView
        assertEquals("https://h/a/template.js", page.templateUrl)
        // sendEvent with an eventName and map data becomes a global event on the sub page, with
        // the data map as its first parameter.
        LynxUIMethodsExecutor.invokeMethod(ui, "sendEvent", JavaOnlyMap.from(mapOf("eventName" to "tab", "data" to mapOf("i" to 2))), Callback { })
        val event = page.globalEvents.single()
        assertEquals("tab", event.name)
        assertEquals(2, (event.params[0] as ReadableMap).getInt("i"))
    }

    @Test
    fun subPageElementAnswersCode4WhenEventDataIsNoMap() {
        val ui = LynxSubPage(lynxContext).apply { initialize() }
        var code: Any? = null
        // A list instead of a map as data makes the callback receive code 4 as its first argument.
        LynxUIMethodsExecutor.invokeMethod(ui, "sendEvent", JavaOnlyMap.from(mapOf("eventName" to "tab", "data" to listOf(2))), Callback { code = it[0] })
        assertEquals(4, code)
    }

    /** A host picker that records what the element hands it. */
    class RecordingSelector(context: android.content.Context) : AbsMediaSelectorView(context, null, 0) {
        /**
         * config keeps the last media config the element set, and paths mirrors its add and remove
         * calls.
         */
        var config: MediaConfig? = null
        val paths = mutableListOf<String>()
        override fun setCallback(callback: ICallback) {}
        override fun setMediaConfig(config: MediaConfig) { this.config = config }
        override fun addFilePaths(filePaths: MutableList<String>) { paths.addAll(filePaths) }
        override fun removeFilePaths(filePaths: MutableList<String>) { paths.removeAll(filePaths) }
        override fun refresh() {}
        override fun reset() { paths.clear() }
        override fun release() {}
    }

    @Test
    fun mediaSelectorElementConfiguresAndDrivesTheHostPicker() {
        ChatEditInitializer.instance.mediaSelector = { RecordingSelector(it) }
        val ui = LynxMediaSelector(lynxContext).apply { initialize() }
        // media_type "video" maps to VIDEO and show_cloud maps to showCloud. limitImageCount is
        // not given and comes out as Integer.MAX_VALUE.
        LynxUIMethodsExecutor.updateProps(ui, StylesDiffMap(mapOf("media-config" to mapOf("media_type" to "video", "show_cloud" to true))))
        val picker = ui.view as RecordingSelector
        assertEquals(AbsMediaSelectorView.LynxMediaType.VIDEO, picker.config!!.mediaType)
        assertEquals(true, picker.config!!.showCloud)
        assertEquals(Integer.MAX_VALUE, picker.config!!.limitImageCount)
        val targets = mapOf("targets" to listOf(mapOf("filePath" to "/a.jpg"), mapOf("filePath" to "/b.jpg")))
        // select adds the targets' filePaths and unchecked removes them: /a.jpg and /b.jpg go in,
        // /a.jpg comes out, and only /b.jpg is left.
        LynxUIMethodsExecutor.invokeMethod(ui, "select", JavaOnlyMap.from(targets), Callback { })
        LynxUIMethodsExecutor.invokeMethod(ui, "unchecked", JavaOnlyMap.from(mapOf("targets" to listOf(mapOf("filePath" to "/a.jpg")))), Callback { })
        assertEquals(listOf("/b.jpg"), picker.paths)
    }

    @Test
    fun jsonViewerElementShowsDataSetByThePage() {
        val ui = LynxJSONViewer(lynxContext).apply { initialize() }
        // setData parses the src string, and level 2 opens the array under k, so its items are
        // listed along with "-Array[".
        LynxUIMethodsExecutor.invokeMethod(ui, "setData", JavaOnlyMap.from(mapOf("src" to """{"k":[1,2]}""", "level" to 2)), Callback { })
        val rows = ui.view.getJsonNodeList().map { ui.view.renderNodeText(it).toString() }
        assertEquals(listOf("{", "\"k\": -Array[", "[0]: 1,", "[1]: 2,", "],", "},"), rows)
    }

    @Test
    fun feedAdElementShowsTheHostsFeedViewAndEmitsItsItem() {
        val emitted = mutableListOf<String>()
        // The provider receives a context and a scene. The recorded entry joins the scene, the
        // emitted event name and the view's disableGromore value at the moment of emitting.
        FeedAdInitializer.getInstance().localConfig = FeedAdConfig.Builder().setFeedAdProvider { context, scene ->
            object : CommonFeedAdView(context, null, 0) {
                override fun getAd() {}
                override fun emitEvent(eventName: String) { emitted.add("$scene:$eventName:$disableGromore") }
            }
        }.build()
        val ui = LynxFeedAd(lynxContext, true).apply { initialize() }
        val item = JavaOnlyMap.from(mapOf("item_id" to "i1", "disable_gromore" to true))
        // The item carries item_id i1 and disable_gromore true. Exactly one event, named by the
        // item id, is emitted, and the flag already reads true at that point.
        LynxUIMethodsExecutor.updateProps(ui, StylesDiffMap(mapOf("item_data" to item)))
        // The flag is set before the item is emitted
        assertEquals(listOf("FEED:i1:true"), emitted)
        // The element is expected to give the host view a reporter.
        assertTrue(ui.view.reporter != null)
    }

    /** A host live-preview box that records what its element asks of it. */
    class RecordingLiveBox(context: android.content.Context) : CommonOpenLivePreviewBox(context, null, 0) {
        /**
         * calls records every request in order, including the room value exactly as received.
         */
        val calls = mutableListOf<String>()
        override fun setRoom(roomId: String) { calls.add("room:$roomId") }
        override fun play() { calls.add("play") }
        override fun start() { calls.add("start") }
        override fun stop() { calls.add("stop") }
    }

    @Test
    fun livePreviewElementDrivesTheHostBoxAndForwardsItsEvents() {
        VideoDockerInitializer.getInstance().guiConfig = VideoDockerGUIConfig.Builder()
            .setVideoDockerProvider { EmptyVideoGUIDocker(it) }
            .setCommonVideoPlayBoxViewProvider { throw UnsupportedOperationException() }
            .setCommonSimplePlayBoxViewProvider { throw UnsupportedOperationException() }
            .setCommonOpenLivePreviewProvider { RecordingLiveBox(it) }
            .build()
        val ui = LynxCommonOpenLivePreview(lynxContext).apply { initialize() }
        // The room prop is a JSON string and is expected to reach setRoom unchanged.
        LynxUIMethodsExecutor.updateProps(ui, StylesDiffMap(mapOf("room" to "{\"id\":7}")))
        LynxUIMethodsExecutor.invokeMethod(ui, "play", JavaOnlyMap(), Callback { })
        LynxUIMethodsExecutor.invokeMethod(ui, "stop", JavaOnlyMap(), Callback { })
        val box = ui.view as RecordingLiveBox
        // start comes first, then setRoom with the prop's value, then play and stop in the order
        // they were invoked.
        assertEquals(listOf("start", "room:{\"id\":7}", "play", "stop"), box.calls)
        // What the box reports reaches the page as an event of this element
        box.reporter!!.invoke("enter", mapOf("room_id" to 7))
        val event = lynxContext.eventEmitter.sentEvents.single() as LynxDetailEvent
        assertEquals("enter", event.name)
        assertEquals(mapOf("room_id" to 7), event.eventParams()["detail"])
    }

    /** A host waveform that records what its element sets. */
    class RecordingWave(context: android.content.Context) : AbsRangeWaveAudioView(context, null, 0) {
        /**
         * The drag callback the element installs is kept, so the test can fire a drag end itself.
         */
        var dragCallback: ICallback? = null
        var info: AudioRangeInfo? = null
        val times = mutableListOf<Long>()
        override fun setCallback(callback: ICallback) { dragCallback = callback }
        override fun setMusicInfo(rangeInfo: AudioRangeInfo) { info = rangeInfo }
        override fun setBackground(color: String) {}
        override fun setCurrentTime(time: Long) { times.add(time) }
    }

    @Test
    fun rangeWaveElementTakesOnlyACompleteRangeAndReportsDrags() {
        CommonAudioInitializer.getRegistry().audioRangeWaveView = { RecordingWave(it) }
        val ui = LynxRangeWaveAudio(lynxContext).apply { initialize() }
        val wave = ui.view as RecordingWave
        // A range missing its start is dropped
        LynxUIMethodsExecutor.updateProps(ui, StylesDiffMap(mapOf("music-info" to mapOf("path" to "/a.mp3", "totalDuration" to 9000, "sourceDuration" to 3000))))
        assertEquals(null, wave.info)
        LynxUIMethodsExecutor.updateProps(ui, StylesDiffMap(mapOf("music-info" to mapOf("path" to "/a.mp3", "totalDuration" to 9000, "sourceStart" to 0, "sourceDuration" to 3000))))
        // With sourceStart present, the range is set as path, total duration, start and source
        // duration, compared by value.
        assertEquals(AbsRangeWaveAudioView.AudioRangeInfo("/a.mp3", 9000, 0, 3000), wave.info)
        // A negative or missing time is refused
        LynxUIMethodsExecutor.invokeMethod(ui, "setCurrentTime", JavaOnlyMap.from(mapOf("timestamp" to -5)), Callback { })
        LynxUIMethodsExecutor.invokeMethod(ui, "setCurrentTime", JavaOnlyMap.from(mapOf("timestamp" to 1500)), Callback { })
        assertEquals(listOf(1500L), wave.times)
        // A drag ending at 1200 must emit one dragEnd event whose detail carries currentTime 1200
        // as a Long.
        wave.dragCallback!!.onDragEnd(1200)
        val event = lynxContext.eventEmitter.sentEvents.single()
        assertEquals("dragEnd", event.name)
        assertEquals(mapOf("currentTime" to 1200L), event.eventParams()["detail"])
    }
}
