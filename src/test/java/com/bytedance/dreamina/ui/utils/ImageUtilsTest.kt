/*
 * Checks that ImageUtils.getGraffitiMask renders stroke paths into a saved mask file. The strokes
 * are drawn in view coordinates and scaled to the output size. Paths are applied in map order, so
 * an eraser clears earlier scratch.
 */
package com.bytedance.dreamina.ui.utils

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PointF
import com.bytedance.dreamina.ui.photo.GraffitiPhotoView.ClipPointF
import com.bytedance.dreamina.ui.photo.GraffitiPhotoView.PaintMode
import com.bytedance.dreamina.ui.photo.GraffitiPhotoView.PathData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageUtilsTest {
    /**
     * Builds a two-point horizontal stroke at y 50 with the given mode and radius.
     */
    private fun line(mode: PaintMode, radius: Float, fromX: Float, toX: Float) =
        PathData(mode, radius, mutableListOf(ClipPointF(PointF(fromX, 50f)), ClipPointF(PointF(toX, 50f))))

    /** The mask is white where strokes stay, black elsewhere, and a later eraser clears a stroke. */
    @Test
    fun laterEraserClearsScratchInTheSavedMask() = runBlocking {
        // linkedMapOf keeps insertion order, so the eraser is applied after the scratch.
        val paths = linkedMapOf(
            "scratch" to line(PaintMode.ScratchMode, 5f, 10f, 90f),
            "erase" to line(PaintMode.EraseMode, 10f, 60f, 95f),
        )
        // drawn at 100x100, saved at twice the size
        val mask = BitmapFactory.decodeFile(ImageUtils.getGraffitiMask(200, 200, 100, 100, paths))
        assertEquals(200, mask.width)
        // Scale 2: mask (60, 100) is view (30, 50), on the scratch and left of the eraser, so
        // white; mask (160, 100) is view (80, 50), erased, so black.
        assertEquals(Color.WHITE, mask.getPixel(60, 100))
        assertEquals(Color.BLACK, mask.getPixel(160, 100))
        // Mask (60, 20) is view (30, 10), far from every stroke, so black.
        assertEquals(Color.BLACK, mask.getPixel(60, 20))

        // A zero output width yields null.
        assertNull(ImageUtils.getGraffitiMask(0, 200, 100, 100, paths))
    }
}
