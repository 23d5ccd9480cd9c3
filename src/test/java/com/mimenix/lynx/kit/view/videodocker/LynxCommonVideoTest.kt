/*
 * Tests the video element's bridge to a host play box. setUp puts a GUI config on the shared
 * VideoDockerInitializer instance, and its play box providers build RecordingBox, so each element
 * a test creates wraps a box that logs the commands it receives. Each test creates the element by
 * tag, takes its view and drives it through LynxUIMethodsExecutor prop updates and method calls.
 * It then compares the box's log, or the events the context's emitter sent.
 */
package com.mimenix.lynx.kit.view.videodocker

import android.content.Context
import com.mimenix.lynx.kit.TestLynxContext
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.internal.EmptyVideoGUIDocker
import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.JavaOnlyMap
import com.lynx.react.bridge.ReadableArray
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.StylesDiffMap
import com.lynx.tasm.behavior.utils.LynxUIMethodsExecutor
import com.lynx.tasm.event.LynxDetailEvent
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LynxCommonVideoTest {
    /** A host play box that records what its element asks of it. */
    class RecordingBox(context: Context) : CommonVideoPlayBoxView(context, null, 0) {
        /**
         * Commands in arrival order, each as a bare name or name:argument, such as seek:0; setters
         * that do nothing here leave no trace.
         */
        val calls = mutableListOf<String>()
        override fun play() { calls.add("play") }
        override fun pause() { calls.add("pause") }
        override fun attach() { calls.add("attach") }
        override fun detach() { calls.add("detach") }
        override fun reset() { calls.add("reset") }
        override fun seekTo(time: Int) { calls.add("seek:$time") }
        override fun disableLoading(hide: Boolean) {}
        override fun loadingWhite(white: Boolean) {}
        /**
         * Answers at once with 1200 through the callback and records nothing.
         */
        override fun getCurrentPlayTime(callback: Callback?) { callback?.invoke(1200) }
        override fun setUrl(url: String) { calls.add("url:$url") }
        override fun setInitProgress(initProgress: Float) {}
        override fun setFullScreen(fullScreen: Boolean) {}
        override fun setMuted(muted: Boolean) {}
        override fun setPreempt(preempt: Boolean) {}
        override fun setInitTime(initTime: Int) {}
        override fun setAutoPlay(autoPlay: Boolean) {}
        override fun setAutoLifecycle(autoLifecycle: Boolean) {}
        override fun setAccentColor(accentColor: String) {}
        override fun setVideoModel(videoModel: String) {}
        override fun setRepeat(repeat: Boolean) {}
        override fun setBottomPlayIconVisibility(mBottomPlayIconVisibilityVisibility: Boolean) {}
        override fun setSpeedVisibility(speedVisibility: Boolean) {}
        override fun setMainPlayIconVisibility(mainPlayIconVisibilityVisibility: Boolean) {}
        override fun setUrlWithKey(urlWithKey: ReadableMap) {}
        override fun setFullScreenVisibility(fullScreenVisibility: Boolean) {}
        override fun setReusePlayer(reusePlayer: Boolean) {}
        override fun setSeekBarVisibility(seekBarVisibility: Boolean) {}
        override fun setSpeed(speed: Float) {}
        override fun setEnterFrom(enterFrom: String) {}
        override fun setPosterUrl(posterUrl: String) {}
        override fun setCallbackPlaytimeEnabled(callbackPlaytimeEnabled: Boolean) {}
        override fun setControlBarMode(controlBarMode: String) {}
        override fun setFullScreenIconMode(fullScreenIconMode: String) {}
        override fun setPlayerEnabled(playerEnabled: Boolean) {}
        override fun setSceneId(sceneId: String) {}
        override fun setVideoUuid(videoUuid: String) {}
        override fun setWithCache(withCache: Boolean) {}
        override fun setWithCredentials(withCredentials: Boolean) {}
        override fun setBackGroundColor(backGroundColor: Int) {}
        /**
         * Logs the Float as Kotlin prints it, so 8f appears as radius:8.0.
         */
        override fun setBorderRadius(borderRadius: Float) { calls.add("radius:$borderRadius") }
        override fun setPreloadList(preloadList: ReadableArray) {}
    }

    private lateinit var lynxContext: LynxContext

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        YxLynxModule.init(TestLynxContext(app))
        lynxContext = LynxContext(app)
        // Every provider is replaced before each test, so the video and simple-video elements both
        // get a RecordingBox. The live preview provider throws, so any path that reaches it fails
        // the test.
        VideoDockerInitializer.getInstance().guiConfig = VideoDockerGUIConfig.Builder()
            .setVideoDockerProvider { EmptyVideoGUIDocker(it) }
            .setCommonVideoPlayBoxViewProvider { RecordingBox(it) }
            .setCommonSimplePlayBoxViewProvider { RecordingBox(it) }
            .setCommonOpenLivePreviewProvider { throw UnsupportedOperationException() }
            .build()
    }

    @Test
    fun videoElementPlaysAndPausesThroughItsMethodInvoker() {
        val ui = LynxCommonVideo(lynxContext, "lv-video").apply { initialize() }
        // The cast holds only because the providers set in setUp return RecordingBox.
        val box = ui.view as RecordingBox
        LynxUIMethodsExecutor.updateProps(ui, StylesDiffMap(mapOf("url" to "https://h/v.mp4")))
        LynxUIMethodsExecutor.invokeMethod(ui, "play", JavaOnlyMap(), Callback { })
        LynxUIMethodsExecutor.invokeMethod(ui, "pause", JavaOnlyMap(), Callback { })
        // attach is expected before the url prop, so it is logged while the element is being
        // initialized, ahead of any prop or method.
        assertEquals(listOf("attach", "url:https://h/v.mp4", "play", "pause"), box.calls)
        // the box's reports reach the page as events of this element
        box.reporter!!.onPlay(true)
        // single() also requires that none of the earlier steps sent an event.
        val event = lynxContext.eventEmitter.sentEvents.single() as LynxDetailEvent
        assertEquals("play", event.name)
        // The boolean passed to onPlay is expected under detail as manual.
        assertEquals(mapOf("manual" to true), event.eventParams()["detail"])
    }

    @Test
    fun controlStringDrivesPlaybackOnlyWithThreeParts() {
        val ui = LynxCommonVideo(lynxContext, "lv-simple-video").apply { initialize() }
        val box = ui.view as RecordingBox
        // Drops what initialization logged, so only the effects of the control strings remain.
        box.calls.clear()
        LynxUIMethodsExecutor.updateProps(ui, StylesDiffMap(mapOf("__control" to "play")))
        // Split on _*_, this value gives three parts (pause, {} and 1), while the plain play above
        // has one part and must leave no call.
        LynxUIMethodsExecutor.updateProps(ui, StylesDiffMap(mapOf("__control" to "pause_*_{}_*_1")))
        assertEquals(listOf("pause"), box.calls)
        // an unknown method answers code 3
        var code: Any? = null
        LynxUIMethodsExecutor.invokeMethod(ui, "rewind", JavaOnlyMap(), Callback { code = it[0] })
        assertEquals(3, code)
    }

    @Test
    fun replayPlaysTheVideoAgainFromTheStart() {
        val ui = LynxCommonVideo(lynxContext, "lv-video").apply { initialize() }
        val box = ui.view as RecordingBox
        box.calls.clear()
        LynxUIMethodsExecutor.invokeMethod(ui, "replay", JavaOnlyMap(), Callback { })
        // Replay is expected as a seek to 0 followed by play, in that order.
        assertEquals(listOf("seek:0", "play"), box.calls)
    }

    @Test
    fun borderRadiusIsForwardedOnlyWhenItChanges() {
        val ui = LynxCommonVideo(lynxContext, "lv-video").apply { initialize() }
        val box = ui.view as RecordingBox
        box.calls.clear()
        LynxUIMethodsExecutor.updateProps(ui, StylesDiffMap(mapOf("border-radius" to 8f)))
        // The second update carries the same 8f, so the element has to skip a value equal to the
        // last one it forwarded.
        LynxUIMethodsExecutor.updateProps(ui, StylesDiffMap(mapOf("border-radius" to 8f)))
        assertEquals(listOf("radius:8.0"), box.calls)
    }
}
