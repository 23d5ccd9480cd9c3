/*
 * Checks the lip sync model helpers and two server-backed pieces under Robolectric. The helpers
 * cover building supported modes from detected faces, finding a mode's face and cover with a
 * fallback to the raw frame, and choosing an effect from modes and reference type. They also cover
 * mode code mapping, the resource id charged by verifyTask, and a face surviving the draft JSON
 * node. The last two tests check the album disable strategy against cached records and a TTS call
 * against the stub server.
 */
package com.bytedance.dreamina.generateimpl.linesact

import android.content.Context
import android.util.Base64
import com.bytedance.dreamina.agreement.DALipSyncMode
import com.bytedance.dreamina.agreement.DALipSyncReferenceType
import com.bytedance.dreamina.albumapi.model.AlbumDataSource
import com.bytedance.dreamina.albumapi.model.MediaResource
import com.bytedance.dreamina.albumapi.model.MediaType
import com.bytedance.dreamina.database.helper.AigcDataProxy
import com.bytedance.dreamina.generateimpl.imageref.VideoFrameItem
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActEffect
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActRef
import com.bytedance.dreamina.generateimpl.linesact.model.LipSyncDetectItem
import com.bytedance.dreamina.generateimpl.linesact.model.LipSyncDetectRes
import com.bytedance.dreamina.generateimpl.linesact.model.LipSyncFace
import com.bytedance.dreamina.generateimpl.linesact.model.modeCode
import com.bytedance.dreamina.generateimpl.linesact.model.toDaFace
import com.bytedance.dreamina.generateimpl.linesact.model.toLinesActEffect
import com.bytedance.dreamina.generateimpl.linesact.model.toLipSyncFace
import com.bytedance.dreamina.generateimpl.linesact.model.toLipSyncMode
import com.bytedance.dreamina.generateimpl.linesact.model.verifyTask
import com.bytedance.dreamina.generateimpl.linesact.util.LinesActUtils
import com.bytedance.dreamina.generateimpl.linesact.util.LipSyncDisableStrategy
import com.bytedance.dreamina.protocol.ProtocolApi
import com.bytedance.dreamina.protocol.api.ImageCreateAvatarInfo
import com.bytedance.dreamina.protocol.api.TTSGenerateReq
import com.bytedance.dreamina.protocol.api.VideoGeneratePreProcessResult
import com.bytedance.dreamina.protocol.common.AudioConfig
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.repository.network.request
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.utils.context.ContextExt
import com.bytedance.dreamina.agreement.DAImageLipSyncFace
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LipSyncTest {
    /**
     * Builds a detect item with status 20 and avatar 20 unless told otherwise; the crop path comes
     * from the submitId, so item("a") crops to "/crop/a.png".
     */
    private fun item(submitId: String, status: Int = 20, avatar: Int = 20, crop: String? = "/crop/$submitId.png") =
        LipSyncDetectItem(VideoGeneratePreProcessResult(submitId, status, ImageCreateAvatarInfo(avatar)), crop)

    /**
     * Raw frame whose URL is the cover used when no face matches a mode.
     */
    private val raw = VideoFrameItem(DreaminaImageInfo(imageUrl = "https://img/raw.png"))

    @Test
    fun readyFacesGiveTheirModesAndTheModesTheyEnable() {
        val res = LipSyncDetectRes(listOf(item("a"), item("b"), item("c", avatar = 30)), rawImage = raw)
        // With a→1, b→2, c→3, where c has avatar 30, the expected supportModeList is [1, 0, 2, 3]
        // with errorCode 0 and no submitIdMap.
        val copy = res.doCopy(mapOf("a" to 1, "b" to 2, "c" to 3))
        assertEquals(listOf(1, 0, 2, 3), copy.supportModeList)
        assertEquals(0, copy.errorCode)
        assertNull(copy.submitIdMap)

        // Mapping only c, whose avatar 30 does not count here, yields error 10002 with the
        // no-character message key.
        val none = res.doCopy(mapOf("c" to 3))
        assertEquals(10002, none.errorCode)
        assertEquals("app_toast_no_character_detected", none.errorMsg)
    }

    @Test
    fun aModeFindsItsFaceAndCoverOrFallsBackToTheRawImage() {
        // Task 40 with avatar 30 is ready for a cover though not for collecting modes.
        val res = LipSyncDetectRes(listOf(item("a", status = 40, avatar = 30), item("b", avatar = 10)),
            submitIdMap = mapOf("a" to 1, "b" to 2), rawImage = raw)
        assertTrue(res.containsMode(1))
        assertFalse(res.containsMode(2))
        // Mode 1 finds item a and its crop. Mode 3 has no entry and falls back to the raw image
        // URL. Mode 2 still finds item b, even though containsMode(2) is false because b has
        // avatar 10.
        assertEquals("/crop/a.png", res.getCoverPath(1))
        assertEquals("https://img/raw.png", res.getCoverPath(3))
        assertEquals("b", res.getLipSyncDetectItem(2)?.task?.submitId)
    }

    @Test
    fun effectsFollowTheReferenceAndItsModes() {
        val image = LinesActRef.RemoteImage("image/png", "png", 1, 1, "u", "", "", "k")
        val video = LinesActRef.RemoteVideo("video/mp4", "mp4", 1, 1, "u", 1000, "", "", "v", "c")
        // For an image, [1, 2, 3] gives HighQuality, [1, 3] gives Standard, [3] gives Fast and an
        // empty list gives null. A video with no modes still gets Standard.
        assertEquals(LinesActEffect.HighQuality, LinesActUtils.resolveEffect(listOf(1, 2, 3), image))
        assertEquals(LinesActEffect.Standard, LinesActUtils.resolveEffect(listOf(1, 3), image))
        assertEquals(LinesActEffect.Fast, LinesActUtils.resolveEffect(listOf(3), image))
        assertNull(LinesActUtils.resolveEffect(emptyList(), image))
        assertEquals(LinesActEffect.Standard, LinesActUtils.resolveEffect(emptyList(), video))
        // Fast is not supported with modes [1] on an image, no effect on an image passes, and
        // HighQuality is rejected for a video even with all modes.
        assertFalse(LinesActUtils.isEffectSupported(listOf(1), LinesActEffect.Fast, image))
        assertTrue(LinesActUtils.isEffectSupported(emptyList(), null, image))
        assertFalse(LinesActUtils.isEffectSupported(listOf(1, 2, 3), LinesActEffect.HighQuality, video))

        // Every DALipSyncMode maps back from its own modeCode, and code 4 maps to none.
        DALipSyncMode.values().forEach { assertEquals(it, toLipSyncMode(it.modeCode)) }
        assertNull(toLipSyncMode(4))
        assertEquals(LinesActEffect.Standard, toLinesActEffect(DALipSyncReferenceType.image, DALipSyncMode.loopy))
        assertEquals(LinesActEffect.Fast, toLinesActEffect(DALipSyncReferenceType.image, DALipSyncMode.hq480))
        assertEquals(LinesActEffect.Standard, toLinesActEffect(DALipSyncReferenceType.aiVideo, null))
        // withLinesActPrefix is an extension declared inside LinesActUtils, so it is only
        // reachable within with(LinesActUtils).
        assertEquals("LinesAct-x", with(LinesActUtils) { "x".withLinesActPrefix() })
        // 3725 seconds is 62 × 60 + 5, shown as "62:05"; minutes are not split into hours.
        assertEquals("62:05", LinesActUtils.formatDuration(3725))
    }

    @Test
    fun theVerifyTaskChargesTheReferencesResource() {
        val image = LinesActRef.RemoteImage("image/png", "png", 1, 1, "u", "", "", "k")
        val video = LinesActRef.RemoteVideo("video/mp4", "mp4", 1, 1, "u", 1000, "", "", "v", "c")
        // Image mode 2 charges lip_sync_image_mode_2, and a video in mode 0 charges
        // lip_sync_video. A null mode or null reference yields no task.
        assertEquals("lip_sync_image_mode_2", verifyTask(1L, 2, image)!!.commerceInfoList().single().feature.resourceId)
        assertEquals("lip_sync_video", verifyTask(1L, 0, video)!!.commerceInfoList().single().feature.resourceId)
        assertNull(verifyTask(1L, null, image))
        assertNull(verifyTask(1L, 1, null))
    }

    @Test
    fun aFaceSurvivesTheDraftNode() {
        val face = LipSyncFace(0.1, 0.2, 0.7, 0.9, 640, 480, "tos/face")
        // The face goes to DA form, to a JSON string, is parsed back and converted again; equality
        // means all seven fields survive.
        assertEquals(face, DAImageLipSyncFace(face.toDaFace().toJSONString()).toLipSyncFace())
    }

    @Test
    fun onlyRemoteLipSyncVideosAreDisabledInTheAlbum() = runBlocking {
        // Two cached records with generateType 24 and 1, so the strategy can look up each asset
        // id.
        AigcDataProxy.cache(AigcData(historyRecordId = "h24", generateType = 24), false)
        AigcDataProxy.cache(AigcData(historyRecordId = "h1", generateType = 1), false)
        val strategy = LipSyncDisableStrategy()
        // Local helper for a remote https video whose asset id is a record id; the source defaults
        // to ASSET.
        fun video(asset: String, source: AlbumDataSource = AlbumDataSource.ASSET) =
            MediaResource(path = "https://v/$asset.mp4", type = MediaType.VIDEO, source = source, assetId = asset)
        // Only this case is disabled. Generate type 1, an image type, or a local path with the
        // default source each leave the resource enabled.
        assertTrue(strategy.disable(video("h24")))
        assertFalse(strategy.disable(video("h1")))
        assertFalse(strategy.disable(video("h24").copy(type = MediaType.IMAGE)))
        assertFalse(strategy.disable(MediaResource(path = "/sdcard/a.mp4", type = MediaType.VIDEO, assetId = "h24")))
    }

    @Test
    fun ttsComesBackAsAWavOfTheTextsLength() = runBlocking {
        val host = AppServer.start()
        RuntimeEnvironment.getApplication().getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE)
            .edit().putString(ContextExt.KEY_API_HOST, host).commit()
        val contract = ProtocolApi.getInstance().ttsGenerateContract
        // getOrThrow turns a failed request into a test failure instead of a result to check.
        val rsp = contract.request(TTSGenerateReq("hello", AudioConfig("wav", 8000), "tone1")).getOrThrow()
        assertEquals("0", rsp.ret)
        // The audio comes back base64-encoded inside the response data and should start with a
        // RIFF header.
        val wav = Base64.decode(rsp.data!!.data, Base64.DEFAULT)
        assertEquals("RIFF", String(wav, 0, 4))
        // 200 ms a character at 8 kHz, 16-bit mono, after the 44-byte header.
        assertEquals(44 + 5 * 1600 * 2, wav.size)
        // Text of a single space is expected to come back with ret "1000"; this request gives no
        // voice.
        assertEquals("1000", contract.request(TTSGenerateReq(" ", AudioConfig("wav", 8000))).getOrThrow().ret)
    }
}
