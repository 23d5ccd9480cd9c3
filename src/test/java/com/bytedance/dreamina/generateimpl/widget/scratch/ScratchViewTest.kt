/*
 * Exercises ScratchView's brush. Touch events are ignored until touchEnabled is set. The canvas is
 * reported as edited once, however many strokes follow, and touch status turns true on down and
 * false on up. The view draws strokes in black along their path. savePathMask writes a mask file
 * scaled to a requested size, where painted pixels stay white and the rest turns black. NATIVE
 * graphics mode makes bitmap drawing and pixel reads behave as on a device.
 */
package com.bytedance.dreamina.generateimpl.widget.scratch

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScratchViewTest {

    /**
     * Builds a single-pointer event with down and event time both set to now and meta state 0, and
     * hands it straight to onTouchEvent without going through dispatch.
     */
    private fun touch(view: ScratchView, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    @Test
    fun strokesReportEditOnceAndTouchState() {
        val view = ScratchView(RuntimeEnvironment.getApplication())
        val edits = mutableListOf<Boolean>()
        val touches = mutableListOf<Boolean>()
        view.setOnCanvasIsEditChange { edits += it }
        view.setOnTouchStatusChange { touches += it }
        // The image rect and brush radius are set before any touch so a stroke has an area to
        // paint in.
        view.setScratchImageRect(Rect(0, 0, 100, 100))
        view.setCurBrushRadius(10f)

        // Touch is off until the screen enables it: nothing is recorded.
        touch(view, MotionEvent.ACTION_DOWN, 10f, 10f)
        assertEquals(emptyList<Boolean>(), edits)

        view.touchEnabled = true
        // Two full strokes: the edit callback fires only once, while the touch status goes true
        // then false for each stroke.
        repeat(2) {
            touch(view, MotionEvent.ACTION_DOWN, 10f, 10f)
            touch(view, MotionEvent.ACTION_MOVE, 50f, 50f)
            touch(view, MotionEvent.ACTION_UP, 60f, 60f)
        }
        assertEquals(listOf(true), edits)
        assertEquals(listOf(true, false, true, false), touches)
    }

    /** A stroke is painted on the view along its path. */
    @Test
    fun aStrokeIsPaintedAlongItsPath() {
        val view = ScratchView(RuntimeEnvironment.getApplication())
        // Layout gives the view its 100 by 100 size, so draw has an area to paint.
        view.layout(0, 0, 100, 100)
        view.setScratchImageRect(Rect(0, 0, 100, 100))
        view.setCurBrushRadius(10f)
        view.touchEnabled = true
        touch(view, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(view, MotionEvent.ACTION_MOVE, 50f, 50f)
        touch(view, MotionEvent.ACTION_UP, 60f, 60f)

        val shown = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(shown))
        // (30,30) lies on the segment from (10,10) to (50,50) and is inside the radius 10 brush.
        // (90,10) is far from every point of the path, so it stays transparent.
        assertEquals(Color.BLACK, shown.getPixel(30, 30))
        assertEquals(Color.TRANSPARENT, shown.getPixel(90, 10))
    }

    @Test
    fun savedMaskIsScaledAndUnpaintedAreaTurnsBlack() = runBlocking {
        val view = ScratchView(RuntimeEnvironment.getApplication())
        val painted = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)
        // Columns 0 to 19 are white; columns 20 to 39 stay transparent, meaning unpainted.
        for (x in 0 until 20) for (y in 0 until 40) painted.setPixel(x, y, Color.WHITE)

        // The 40 by 40 image is scaled to 20 by 10, so x is halved and y is quartered. Mask pixel
        // (2,5) maps back near (4,20) in the white half. Pixel (17,5) maps near (34,20), which is
        // unpainted and so turns black.
        val path = view.savePathMask(Rect(0, 0, 40, 40), painted, view, 20, 10)
        assertNotNull(path)
        val file = File(path!!)
        try {
            val bytes = file.readBytes()
            val mask = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            assertEquals(20, mask.width)
            assertEquals(10, mask.height)
            assertEquals(Color.WHITE, mask.getPixel(2, 5))
            assertEquals(Color.BLACK, mask.getPixel(17, 5))
        } finally {
            // Deleting in finally removes the file even when an assertion fails.
            file.delete()
        }
    }
}
