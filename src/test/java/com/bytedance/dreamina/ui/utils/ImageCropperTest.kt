/*
 * Checks ImageCropper on a red-and-blue test bitmap. It center-crops to a ratio or cuts out an
 * explicit Rect, then saves the result as WEBP in the cache dir. Invalid input gives null. A file
 * input is first turned upright by its EXIF orientation. Saved files are decoded back and checked
 * by size and by pixel colour.
 */
package com.bytedance.dreamina.ui.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import androidx.exifinterface.media.ExifInterface
import com.bytedance.dreamina.ui.mediapicker.ImageConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageCropperTest {
    /** Left half red, right half blue. */
    private fun halves(width: Int, height: Int) = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
        // Columns below width / 2 are red, so a 40 px wide bitmap is red at x 0 to 19 and blue
        // from 20.
        for (x in 0 until width) for (y in 0 until height) setPixel(x, y, if (x < width / 2) Color.RED else Color.BLUE)
    }

    @Test
    fun aWideImageIsCenterCroppedToTheRatioAndSavedAsWebp() = runBlocking {
        val source = halves(40, 20)

        // Ratio 1.0 on a 40x20 source keeps the full height and cuts the width to 20.
        val (path, format) = ImageCropper.cropImageToFile(source, 1.0)!!

        assertEquals(ImageConverter.ImageFormat.WEBP, format)
        assertTrue(path.endsWith(".webp"))
        assertTrue(path.startsWith(RuntimeEnvironment.getApplication().cacheDir.path))
        val saved = BitmapFactory.decodeFile(path)
        assertEquals(20, saved.width)
        assertEquals(20, saved.height)
        // The crop starts 10 px in, so the red half ends at its middle.
        assertEquals(Color.RED, saved.getPixel(5, 10))
        // Saved x 5 maps to source x 15, which is red; saved x 15 maps to source x 25, which is
        // blue.
        assertEquals(Color.BLUE, saved.getPixel(15, 10))
        // The source bitmap is recycled by the crop, so callers must not reuse it.
        assertTrue(source.isRecycled)
    }

    @Test
    fun aBadRatioOrARectOutsideTheBitmapGivesNothing() = runBlocking {
        assertNull(ImageCropper.cropImageToFile(halves(4, 4), 0.0))
        // A ratio of 0 yields null, and so does a Rect whose right edge, 5, is beyond the 4 px
        // width.
        assertNull(ImageCropper.cropImageToFile(halves(4, 4), Rect(0, 0, 5, 4)))

        // This crop recycles its temporary bitmap on the main thread, so the looper is run meanwhile.
        val crop = GlobalScope.async(Dispatchers.IO) { ImageCropper.cropImageToFile(halves(4, 4), Rect(2, 0, 4, 4)) }
        // The test keeps running the main looper until the background crop finishes.
        while (!crop.isCompleted) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        val inside = crop.await()!!
        val saved = BitmapFactory.decodeFile(inside)
        assertEquals(2, saved.width)
        // Rect(2, 0, 4, 4) is 2 px wide and lies wholly in the blue half.
        assertEquals(Color.BLUE, saved.getPixel(0, 0))
    }

    @Test
    fun aFileIsTurnedByItsExifOrientationBeforeItIsMeasured() = runBlocking {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "wide.jpg")
        file.outputStream().use { halves(40, 20).compress(Bitmap.CompressFormat.JPEG, 100, it) }
        // The pixels stay 40x20; only the EXIF tag says to turn them by 90 degrees.
        ExifInterface(file.path).apply { setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString()); saveAttributes() }

        // Turned upright it is 20x40, already of ratio 0.5, so nothing is cut.
        val saved = BitmapFactory.decodeFile(ImageCropper.cropImageToFile(file.path, 0.5)!!.first)
        assertEquals(20, saved.width)
        assertEquals(40, saved.height)

        // A missing file yields null.
        assertNull(ImageCropper.cropImageToFile(File(file.parent, "missing.jpg").path, 0.5))
    }
}
