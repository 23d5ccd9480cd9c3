/*
 * Drives FaceDetectUtils.startRefImageDetectFace against the AppServer started before each test.
 * The detect reads a picture stored through MediaUploader and pushes DetectResult values into a
 * shared flow, and each test waits for the first result that is no longer LOADING. Setup writes
 * the server host into shared preferences, points uploads at a temporary folder and lists two
 * video models. The tests can then check the state, the status code, the model list, the chosen
 * model and the cut image.
 */
package com.bytedance.dreamina.generateimpl.util

import android.content.Context
import com.bytedance.dreamina.generateimpl.videoaction.bean.RefImageDetectState
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.stubserver.PreProcessEndpoints
import com.bytedance.dreamina.utils.context.ContextExt
import com.bytedance.upload.MediaUploader
import java.awt.image.BufferedImage
import java.io.File
import java.net.URI
import javax.imageio.ImageIO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Reference image face detect: the video common config, the per-model detect and the crop of a passed image. */
@RunWith(RobolectricTestRunner::class)
class FaceDetectUtilsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun pointApiHostAtServer() {
        // Each test starts the server and stores its host under ContextExt.KEY_API_HOST. commit()
        // writes synchronously, so the detect call already sees the new host.
        val host = AppServer.start()
        RuntimeEnvironment.getApplication().getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE)
            .edit().putString(ContextExt.KEY_API_HOST, host).commit()
        MediaUploader.storeDir = tmp.newFolder("store")
        // The list is cleared first so repeated setups do not stack entries; the order added here
        // is the order expected in supportModeList.
        PreProcessEndpoints.videoModels.clear()
        listOf("video_a", "video_b").forEach { PreProcessEndpoints.videoModels.add(JSONObject().put("model_req_key", it)) }
        PreProcessEndpoints.forbiddenDisplay = true
    }

    private fun detect(uri: String, modelReqKey: String? = null) = runBlocking {
        // replay = 8 keeps earlier emissions, so collecting after the detect has started still
        // sees them.
        val flow = MutableSharedFlow<FaceDetectUtils.DetectResult>(replay = 8)
        FaceDetectUtils.startRefImageDetectFace(CoroutineScope(Job()),
            FaceDetectUtils.DetectInput(DreaminaImageInfo(imageUri = uri, imageUrl = "local"), modelReqKey = modelReqKey), flow)
        // LOADING results are skipped. The 20 second timeout makes a detect with no final state
        // fail the test instead of hanging it.
        withTimeout(20_000) { flow.first { it.state != RefImageDetectState.LOADING } }
    }

    @Test
    fun aStoredPictureIsDetectedForEveryModelAndCutToASquare() {
        // A 6 by 4 picture; the assertions below expect a 4 by 4 cut, the shorter side squared.
        val picture = tmp.newFile("face.png").also { ImageIO.write(BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", it) }
        val uri = MediaUploader.upload(picture, "image")

        val result = detect(uri)

        assertEquals(RefImageDetectState.SUCCEED, result.state)
        assertEquals("0", result.statusCode)
        assertEquals(listOf("video_a", "video_b"), result.supportModeList)
        assertEquals("video_a", result.currentModel)
        // cropImageUrl keeps the imageUrl that was passed in, while imageUrl now points at the
        // local file of the cut.
        assertEquals("local", result.imageInfo!!.cropImageUrl)
        val cut = ImageIO.read(File(URI(result.imageInfo!!.imageUrl!!)))
        assertEquals(4, cut.width)
        assertEquals(4, cut.height)
    }

    @Test
    fun anUnstoredPictureFailsWithTheServersCodeAndAnUnlistedModelStopsAsRemoved() {
        // This uri was never uploaded, so the server's failure code is passed through as
        // statusCode.
        val failed = detect("image/missing")
        assertEquals(RefImageDetectState.FACE_DETECT_FAILED, failed.state)
        assertEquals("1014", failed.statusCode)

        // A modelReqKey outside the two listed models ends as IS_REMOVE, not as a detect failure.
        assertEquals(RefImageDetectState.IS_REMOVE, detect("image/missing", modelReqKey = "retired").state)
    }
}
