/*
 * Checks how DisplayMode sizes a 720x480 target view inside a 1000x500 container for modes 0 to 4,
 * and how resolveMode maps mode numbers. It also checks that VideoViewMatrix.setUniformScale
 * changes the scale while keeping an existing translation.
 */
package com.mimenix.libmedia.player

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.mimenix.libmedia.videoview.VideoViewMatrix
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DisplayModeTest {

    @Test
    fun eachModeSizesA3To2VideoInA2To1Container() {
        val context = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(context)
        // The container is added at 1000x500, and the looper is idled so layout gives it that size
        // before any mode is applied.
        context.setContentView(FrameLayout(context).apply { addView(container, 1000, 500) })
        shadowOf(Looper.getMainLooper()).idle()
        val video = View(context).also { container.addView(it, FrameLayout.LayoutParams(1, 1)) }
        val display = DisplayMode().apply {
            rawWidth = 720
            rawHeight = 480
            setContainer(container)
            setTargetView(video)
        }
        val sizes = (0..4).map { mode ->
            display.setDisplayMode(mode)
            shadowOf(Looper.getMainLooper()).idle()
            video.layoutParams.width to video.layoutParams.height
        }
        // With a 3:2 video in a 2:1 box, fitting to width gives 1000x666 (1000*480/720, truncated)
        // and fitting to height gives 750x500. Mode 0 fills the box at 1000x500, mode 3 matches
        // mode 2, and mode 4 matches mode 1.
        assertEquals(listOf(1000 to 500, 1000 to 666, 750 to 500, 750 to 500, 1000 to 666), sizes)
        assertEquals(listOf(1, 2, 0), listOf(0, 4, 3).map { DisplayMode.resolveMode(it) })
    }

    @Test
    fun uniformScaleKeepsTheTranslation() {
        val matrix = VideoViewMatrix().apply { setTranslate(30f, 40f) }
        matrix.setUniformScale(2f)
        val values = FloatArray(9).also { matrix.getValues(it) }
        // In Android's 3x3 Matrix layout, indices 0 and 4 hold the x and y scale and indices 2 and
        // 5 hold the x and y translation. The translation of 30, 40 must survive
        // setUniformScale(2).
        assertEquals(listOf(2f, 2f, 30f, 40f), listOf(values[0], values[4], values[2], values[5]))
    }
}
