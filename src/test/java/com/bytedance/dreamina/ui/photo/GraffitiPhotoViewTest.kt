/*
 * Drives GraffitiPhotoView with synthetic touch strokes after a fixed measure and layout. It
 * checks the valid-path listener, the stored paths, and how the strokes scale when the view
 * shrinks and the photo is bound again. Both tests bind a bitmap before any stroke, so strokes are
 * drawn over a photo.
 */
package com.bytedance.dreamina.ui.photo

import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GraffitiPhotoViewTest {
    /**
     * Sends one horizontal gesture at y 50 through xs, 20 ms apart: for five points that is DOWN
     * at 0, MOVEs at 20, 40, 60 and 80, and UP at 100.
     */
    private fun GraffitiPhotoView.drag(vararg xs: Float) {
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float, t: Long) =
            MotionEvent.obtain(down, down + t, action, x, 50f, 0).also { onTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN, xs.first(), 0)
        xs.drop(1).forEachIndexed { i, x -> send(MotionEvent.ACTION_MOVE, x, 20L * (i + 1)) }
        send(MotionEvent.ACTION_UP, xs.last(), 20L * xs.size)
    }

    /** One finger paints over the photo; an eraser stroke over all of it leaves no valid path. */
    @Test
    fun scratchCountsUntilAnEraserCoversIt() {
        val view = GraffitiPhotoView(RuntimeEnvironment.getApplication())
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 100, 100)
        view.bindPhoto(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888))
        val valid = mutableListOf<Boolean>()
        view.setHasValidDrawPathChangeListener { valid += it }

        view.setCurBrushRadius(5f)
        // A scratch stroke of radius 5 from x 10 to 90 makes the listener report true once.
        view.drag(10f, 30f, 50f, 70f, 90f)
        assertEquals(listOf(true), valid)
        assertEquals(1, view.path.size)

        view.currentMode = GraffitiPhotoView.PaintMode.EraseMode
        view.setCurBrushRadius(20f)
        // A radius-20 eraser from x 5 to 98 along the same line is wider than the radius-5 scratch
        // band, so it covers all of it and the listener reports false.
        view.drag(5f, 25f, 45f, 65f, 85f, 98f)
        assertEquals(listOf(true, false), valid)
        // The eraser is kept as a path of its own, so the map holds both strokes.
        assertEquals(2, view.path.size)
    }

    /** A smaller view rebinds the photo smaller, and the strokes shrink with it. */
    @Test
    fun strokesStayOnThePhotoWhenTheViewShrinks() {
        val view = GraffitiPhotoView(RuntimeEnvironment.getApplication())
        fun size(px: Int) {
            view.measure(View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, px, px)
        }
        size(100)
        // A 200 px photo bound into a 100 px view; the stroke points below are recorded in that
        // 100 px space.
        view.bindPhoto(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888))
        view.setCurBrushRadius(5f)
        view.drag(10f, 30f, 50f)
        val before = view.path.values.single().points.map { it.pointF.x to it.pointF.y }

        size(50)
        // Runs main-looper work due within 200 ms, so whatever the resize posted has run before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(50, view.drawableSize.first)
        // From 100 px to 50 px halves the scale, so every stroke point must be exactly half its
        // earlier value.
        assertEquals(before.map { (x, y) -> x / 2 to y / 2 }, view.path.values.single().points.map { it.pointF.x to it.pointF.y })
    }
}
