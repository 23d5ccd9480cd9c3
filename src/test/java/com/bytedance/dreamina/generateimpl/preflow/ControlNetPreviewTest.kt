/*
 * Runs genPreFlowManager().previewControlNet for the pose type against AppServer, with
 * MediaUploader keeping files in a temporary folder. A real 6x4 PNG goes through upload, pose
 * detection and a preview image that the test reads back from the store. A file that is not an
 * image stops at the pose check with SKELETON_NOT_DETECTED and gets no preview.
 */
package com.bytedance.dreamina.generateimpl.preflow

import android.content.Context
import com.bytedance.dreamina.generateimpl.preflow.biz.ControlNetPreviewTaskInput
import com.bytedance.dreamina.generateimpl.preflow.biz.ControlNetPreviewTaskOutput.FailReason
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.utils.context.ContextExt
import com.bytedance.upload.MediaUploader
import java.awt.Color
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The ControlNet preview of a reference image: upload, the pose check for pose, the effect image from the server. */
@RunWith(RobolectricTestRunner::class)
class ControlNetPreviewTest {
    /**
     * TemporaryFolder gives each test its own files and store directory and deletes them after the
     * test.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun pointApiHostAtServer() {
        val host = AppServer.start()
        RuntimeEnvironment.getApplication().getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE)
            .edit().putString(ContextExt.KEY_API_HOST, host).commit()
        // Uploads and previews are written here, which is what lets MediaUploader.find open the
        // preview by its uri later.
        MediaUploader.storeDir = tmp.newFolder("store")
    }

    @Test
    fun posePreviewUploadsFindsThePoseAndGetsTheEffectImage() = runBlocking {
        val image = tmp.newFile("pose.png").also {
            // A 6x4 RGB image, black except for one red pixel at (0, 0).
            ImageIO.write(BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB).apply { setRGB(0, 0, Color.RED.rgb) }, "png", it)
        }

        val (ok, output) = genPreFlowManager().previewControlNet(ControlNetPreviewTaskInput("pose", image.absolutePath, null, "home"))

        assertTrue(ok)
        val uploaded = output!!.imageMetaInfo!!.imageUri
        // The preview is a new stored file, not the uploaded reference, so its uri differs.
        assertNotEquals(uploaded, output.previewUri)
        assertNull(output.failReason)
        // find maps previewUri back to its file; the preview keeps width 6 but is single-channel
        // gray.
        val preview = ImageIO.read(MediaUploader.find(output.previewUri!!))
        assertEquals(6, preview.width)
        assertEquals(BufferedImage.TYPE_BYTE_GRAY, preview.type)
    }

    @Test
    fun aPoseImageWithoutAPoseStopsBeforeThePreviewIsAsked() = runBlocking {
        // Three bytes that ImageIO cannot read, so the pose check fails and previewUri stays null.
        val notAnImage = tmp.newFile("noise.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }

        val (ok, output) = genPreFlowManager().previewControlNet(ControlNetPreviewTaskInput("pose", notAnImage.absolutePath, null, "home"))

        assertFalse(ok)
        assertEquals(FailReason.SKELETON_NOT_DETECTED, output!!.failReason)
        assertNull(output.previewUri)
    }
}
