/*
 * Follows an image record whose process info names lip_sync as the next feature, from the
 * provider's offer check to the opened lines act screen. record builds that record from JSON, with
 * a lip-sync draft nested as its next item. Its single result image is a PNG uploaded to
 * MediaUploader's store. The test asks provider 24's nextStep whether to offer the step. It then
 * starts the next generation from a real FragmentActivity and reads the parameters the opened
 * screen received.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.lipsync

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.dreamina.agreement.DAGenSource
import com.bytedance.dreamina.agreement.DALipSyncReferenceType
import com.bytedance.dreamina.dml.DMLAigcData
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.aifeature.AIFeatureTrackParams
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActRef
import com.bytedance.dreamina.generateimpl.manager.feature.AIFeatureProviderManager
import com.bytedance.dreamina.generateimpl.manager.feature.openedLipSyncScreen
import com.bytedance.dreamina.generateimpl.manager.feature.startSignedInOnServer
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.video.LipSyncInputParam
import com.bytedance.dreamina.generateimpl.record.nextgenerate.NextGenerateUtils
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.upload.MediaUploader
import com.google.gson.Gson
import java.awt.image.BufferedImage
import java.time.Duration
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock

/** The lip-sync next step of an image record: offered when the image has a face, then detected and opened on the lines act page. */
@RunWith(RobolectricTestRunner::class)
class LipSyncNextStepTest {
    /**
     * Each test gets its own directory, deleted afterwards, for the PNG and the upload store.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun start() {
        startSignedInOnServer()
        // Points MediaUploader's store at a fresh folder for each test.
        MediaUploader.storeDir = tmp.newFolder("store")
        // The make-same throttle outlives a test while the clock starts again.
        ShadowSystemClock.advanceBy(Duration.ofHours(1))
    }

    /** A finished image record (its result stored under [key] at [path]) whose next step is a lip-sync of a picture. */
    private fun record(key: String, path: String): ImageGenRecordData {
        // The params set no image, only speech settings. The test expects the reference to come
        // from the record's own result image.
        val params = LipSyncInputParam(referenceType = DALipSyncReferenceType.image, ttsContent = "hi",
            ttsToneEffectId = "tone_1", ttsToneResourceId = "res_1", ttsToneName = "Calm")
        val track = AIFeatureTrackParams(DAGenSource.NEXT_STEP, GenerateReportData("home"), null, null, null, null)
        // Builds the draft the next step submits; amount 1 and avatarMode 0 are passed as given.
        val draft = LipSyncDraftBuildFactory().buildDraft(LipSyncReq(genTrackParams = track, amount = 1, avatarMode = 0, lipSyncInputParams = params))
        // The next item carries generate_type 24, the type whose provider the test asks, and the
        // serialised draft as its content.
        val next = JSONObject().put("common_attr", JSONObject().put("id", "tpl_ls"))
            .put("aigc_image_params", JSONObject().put("generate_type", 24)).put("aigc_draft", JSONObject().put("content", draft.toJSONString()))
        // A finished record with status 50 and one 6x4 large image whose uri is the upload key and
        // whose url is the local path. Its process_info names lip_sync and embeds the next item.
        val json = """{"history_record_id":"r1","submit_id":"s1","status":50,"generate_type":1,"created_time":100,""" +
            """"item_list":[{"common_attr":{"id":"$key"},"image":{"large_images":[{"image_uri":"$key","image_url":"$path","width":6,"height":4,"format":"png"}]}}],""" +
            """"process_info":{"next_ai_feature":"lip_sync","next_item":$next}}"""
        // Parsed with Gson into the stream protocol's AigcData, then wrapped as an image record.
        return ImageGenRecordData(dmlAigcData = DMLAigcData.fromAigcData(Gson().fromJson(json, AigcData::class.java)))
    }

    @Test
    fun aFaceImageRecordGoesOnToLipSyncWithItsDetectedModes() {
        // A 6x4 RGB PNG, the same size that is written into the record.
        val face = tmp.newFile("face.png").also { ImageIO.write(BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", it) }
        // The key returned by the upload is used both in the record and in the expected reference.
        val key = MediaUploader.upload(face, "image")
        val record = record(key, face.path)
        // The step is offered once a face is found in the result (as the record list asks its provider).
        assertTrue(runBlocking { AIFeatureProviderManager.getProvider(24)!!.nextStep!!.enableNextStep(record) })

        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        NextGenerateUtils.onNextGenerate(home.lifecycleScope, home, record, 0)
        val params = openedLipSyncScreen(home)
        val ref = params.ref as LinesActRef.RemoteImage
        assertEquals(key, ref.tosKey)
        // The detected face supports modes in the order 1, 0, 2, 3. The tone resource id res_1
        // carries over from the nested draft.
        assertEquals(listOf(1, 0, 2, 3), ref.detectRes!!.supportModeList)
        assertEquals("res_1", params.tone!!.resId)
    }
}
