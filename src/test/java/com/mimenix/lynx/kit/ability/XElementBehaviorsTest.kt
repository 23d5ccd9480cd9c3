/*
 * Checks which element behaviours are registered with LynxEnv, and how
 * XElementBehaviors.getImageConfig chooses between a host image loader and the built-in image
 * elements. The first test reads the registered names. It then installs a GUI config whose only
 * working play-box provider builds a RecordingBox, so creating and initializing an lv-simple-video
 * UI shows which box it used. The second test changes the host's loader between calls through a
 * captured variable.
 */
package com.mimenix.lynx.kit.ability

import com.mimenix.lynx.kit.TestLynxContext
import com.mimenix.lynx.kit.YxLynxContext
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.internal.EmptyVideoGUIDocker
import com.mimenix.lynx.kit.view.videodocker.LynxCommonVideo
import com.mimenix.lynx.kit.view.videodocker.LynxCommonVideoTest.RecordingBox
import com.mimenix.lynx.kit.view.videodocker.VideoDockerGUIConfig
import com.mimenix.lynx.kit.view.videodocker.VideoDockerInitializer
import com.lynx.tasm.LynxEnv
import com.lynx.tasm.behavior.LynxContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class XElementBehaviorsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun appStartRegistersThePageElementsWithTheEngine() {
        val names = LynxEnv.inst().behaviorNames
        // containsAll only requires these seven names; other registered behaviours are allowed.
        assertTrue(names.containsAll(listOf("view", "x-text", "x-picker-view-column", "lv-video", "lv-simple-video", "lm-video", "banner_ad_view")))
        // The full play-box and live-preview providers throw if reached, so lv-simple-video passes
        // only by using the simple-box provider.
        VideoDockerInitializer.getInstance().guiConfig = VideoDockerGUIConfig.Builder()
            .setVideoDockerProvider { EmptyVideoGUIDocker(it) }
            .setCommonVideoPlayBoxViewProvider { error("lv-simple-video takes the simple box") }
            .setCommonSimplePlayBoxViewProvider { RecordingBox(it) }
            .setCommonOpenLivePreviewProvider { throw UnsupportedOperationException() }
            .build()
        val ui = LynxEnv.inst().getBehavior("lv-simple-video").createUI(LynxContext(app)) as LynxCommonVideo
        ui.initialize()
        // The box saw exactly one call, attach, during initialize.
        assertEquals(listOf("attach"), (ui.view as RecordingBox).calls)
    }

    @Test
    fun imageConfigTakesTheHostLoaderOverTheImageElements() {
        // Captured by the overridden getLoader, so assigning it later changes what the next
        // getImageConfig call returns.
        var loader: YxLynxContext.Loader? = null
        YxLynxModule.init(object : TestLynxContext(app) {
            override fun getImageConfig() = object : YxLynxContext.IImageConfig {
                override fun getLoader() = loader
                override fun initialize() {}
            }
        })
        val fromElements = XElementBehaviors.getImageConfig()
        // With no loader, the config falls back to the four image element behaviours, in this
        // order.
        assertEquals(listOf("image", "filter-image", "x-image", "inline-image"), fromElements.behaviors.map { it.name })
        loader = object : YxLynxContext.Loader {}
        val fromLoader = XElementBehaviors.getImageConfig()
        assertSame(loader, fromLoader.loader)
        // With a loader, the same instance is handed over and no element behaviours are added.
        assertTrue(fromLoader.behaviors.isEmpty())
    }
}
