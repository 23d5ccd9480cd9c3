/*
 * Exercises GenPreFlowManager's pre-generation checks against AppServer: runIpCheck, remote
 * detectSkeleton and recognizeFace. Each returns a pair of a success flag and an output whose
 * fields tell passes, server rejections, missing files and results not found apart. Setup points
 * the API host preference at AppServer and MediaUploader at a temporary store, so local images are
 * uploaded before a check. A key or image URL given by the caller skips that upload. The first
 * flag is not always false when a check does not pass, as the 1014 cases show.
 */
package com.bytedance.dreamina.generateimpl.preflow

import android.content.Context
import com.bytedance.dreamina.generateapi.model.aifeature.GenPreFlowHitCacheStatus
import com.bytedance.dreamina.generateimpl.imageref.ImageSource
import com.bytedance.dreamina.generateimpl.preflow.biz.FaceRecognizeTaskInput
import com.bytedance.dreamina.generateimpl.preflow.biz.FaceRecognizeTaskOutput
import com.bytedance.dreamina.generateimpl.preflow.biz.IpCheckTaskInput
import com.bytedance.dreamina.generateimpl.preflow.biz.IpCheckTaskOutput
import com.bytedance.dreamina.generateimpl.preflow.biz.SkeletonDetectTaskInput
import com.bytedance.dreamina.generateimpl.preflow.biz.SkeletonDetectTaskInput.DetectAlgorithm
import com.bytedance.dreamina.generateimpl.preflow.biz.SkeletonDetectTaskOutput.FailReason
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.utils.context.ContextExt
import com.bytedance.upload.MediaUploader
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.awt.image.BufferedImage
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class GenPreFlowManagerTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun pointApiHostAtServer() {
        val host = AppServer.start()
        RuntimeEnvironment.getApplication().getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE)
            .edit().putString(ContextExt.KEY_API_HOST, host).commit()
        MediaUploader.storeDir = tmp.newFolder("store")
    }

    @Test
    fun ipCheckUploadsTheImageThenPassesAndIsSharedForTheSameInput() = runBlocking {
        // Three arbitrary bytes are enough for the IP check to pass with CHECK_PASS.
        val image = tmp.newFile("face.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val input = IpCheckTaskInput("image_face_ip", ImageSource.LOCAL, image.absolutePath, null)

        val (ok, output) = GenPreFlowManager().runIpCheck(input)
        assertTrue(ok)
        assertEquals(IpCheckTaskOutput.CheckResult.CHECK_PASS, output!!.checkResult)
        // A fresh GenPreFlowManager has not seen this input, so its run reports NOT_HIT_CACHE.
        assertEquals(GenPreFlowHitCacheStatus.NOT_HIT_CACHE, output.hitCacheStatus)

        val manager = genPreFlowManager()
        // This first run on manager is not checked; the identical second run on the same manager
        // reports HIT_CACHE.
        manager.runIpCheck(input)
        assertEquals(GenPreFlowHitCacheStatus.HIT_CACHE, manager.runIpCheck(input).second!!.hitCacheStatus)
    }

    @Test
    fun missingImageFailsBeforeTheCheckAndAnUnknownKeyIsRejectedByTheServer() = runBlocking {
        val manager = GenPreFlowManager()
        // A local path to a file that does not exist gives first false and IMAGE_NOT_EXIST.
        val missing = manager.runIpCheck(IpCheckTaskInput("s", ImageSource.LOCAL, tmp.root.path + "/gone.png", null))
        assertFalse(missing.first)
        assertEquals(IpCheckTaskOutput.CheckResult.IMAGE_NOT_EXIST, missing.second!!.checkResult)

        // A key given by the caller skips the upload; the server knows no such file.
        val unknown = manager.runIpCheck(IpCheckTaskInput("s", ImageSource.NET, "remote.png", "image/none"))
        // The call counts as a success, so first is true, while the result is CHECK_NOT_PASS and
        // the server's code 1014 is carried in code.
        assertTrue(unknown.first)
        assertEquals(IpCheckTaskOutput.CheckResult.CHECK_NOT_PASS, unknown.second!!.checkResult)
        assertEquals(1014, unknown.second!!.code)
    }

    @Test
    fun remoteSkeletonDetectUploadsTheImageAndTheServerFindsAPose() = runBlocking {
        // An 8x8 black PNG, for which the server reports both inferenceSuccess and hasSkeleton.
        val image = tmp.newFile("pose.png").also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }

        val (ok, output) = GenPreFlowManager().detectSkeleton(SkeletonDetectTaskInput(DetectAlgorithm.REMOTE, image.absolutePath))
        assertTrue(ok)
        assertTrue(output!!.inferenceSuccess && output.hasSkeleton)
        assertNull(output.failReason)
    }

    @Test
    fun remoteSkeletonDetectTellsNoPoseFromAFailedRequestAndAMissingImage() = runBlocking {
        val manager = GenPreFlowManager()
        val notImage = tmp.newFile("text.png").apply { writeText("not an image") }
        // Text bytes still reach the server: inferenceSuccess stays true while failReason is
        // REMOTE_SKELETON_NOT_DETECTED.
        val noPose = manager.detectSkeleton(SkeletonDetectTaskInput(DetectAlgorithm.REMOTE, notImage.absolutePath)).second!!
        assertEquals(FailReason.REMOTE_SKELETON_NOT_DETECTED, noPose.failReason)
        assertTrue(noPose.inferenceSuccess)

        // An image URL names its key, so nothing is uploaded; the server has no such file.
        val unknown = manager.detectSkeleton(
            SkeletonDetectTaskInput(DetectAlgorithm.REMOTE, "/gone.png", "https://cdn.example/image/none~tplv.png")
        )
        // Unlike runIpCheck with the same code, this call fails: first is false, the reason is
        // REMOTE_DETECT_REQ_FAIL, and 1014 is kept in error.
        assertFalse(unknown.first)
        assertEquals(FailReason.REMOTE_DETECT_REQ_FAIL, unknown.second!!.failReason)
        assertEquals(1014, unknown.second!!.error)

        // Without a URL, the missing local file is reported with its own reason,
        // IMAGE_NOT_EXIST_BEFORE_REMOTE_DETECT.
        val missing = manager.detectSkeleton(SkeletonDetectTaskInput(DetectAlgorithm.REMOTE, tmp.root.path + "/gone.png"))
        assertEquals(FailReason.IMAGE_NOT_EXIST_BEFORE_REMOTE_DETECT, missing.second!!.failReason)
    }

    @Test
    fun faceRecognitionAsksTheServerUnlessOnlyTheDeviceMayLook() = runBlocking {
        val image = tmp.newFile("face.png").also { ImageIO.write(BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", it) }
        val manager = GenPreFlowManager()

        // The server's face covers the image's full bounds, so faceRect lists 0, 0, 6, 4, and
        // source is REMOTE.
        val (ok, output) = manager.recognizeFace(FaceRecognizeTaskInput(ImageSource.LOCAL, image.absolutePath))
        assertTrue(ok)
        assertEquals(FaceRecognizeTaskOutput.FaceDataSource.REMOTE, output!!.source)
        assertEquals(listOf(0, 0, 6, 4), output.faceList!!.single().faceRect)

        // The on-device detector finds nothing here, and local-only input must not fall back.
        val other = tmp.newFile("other.png").also { ImageIO.write(BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", it) }
        // With onlyLocalDetect set, first is false and the reason is the local one, not a remote
        // one.
        val local = manager.recognizeFace(FaceRecognizeTaskInput(ImageSource.LOCAL, other.absolutePath, onlyLocalDetect = true))
        assertFalse(local.first)
        assertEquals(FaceRecognizeTaskOutput.FailReason.LOCAL_FACE_NOT_DETECTED, local.second!!.failReason)

        val text = tmp.newFile("text.png").apply { writeText("no picture") }
        // Without that flag, an unreadable file ends with REMOTE_FACE_NOT_DETECTED.
        val none = manager.recognizeFace(FaceRecognizeTaskInput(ImageSource.LOCAL, text.absolutePath)).second!!
        assertEquals(FaceRecognizeTaskOutput.FailReason.REMOTE_FACE_NOT_DETECTED, none.failReason)
    }
}
