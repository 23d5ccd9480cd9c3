/*
 * Submits a lip-sync of a local face image through AIFeatureProviderManager.execute. The filed
 * aigcData is converted into the VideoGenRecordData the record list shows, then handed to provider
 * 24's reGenerate or reEdit. Submission and regeneration run on a background scope. The tests
 * therefore poll with waitFor, idling the main looper between checks, until the submit callback
 * fires or GenerateAIManager's state flow shows a finished regenerate. Both tests compare against
 * the lip_sync ability in the first submission's draft JSON.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.lipsync

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.account.IAccountService
import com.bytedance.dreamina.agreement.DAGenSource
import com.bytedance.dreamina.agreement.DALipSyncReferenceType
import com.bytedance.dreamina.cc.entity.PlatFormEntity
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.aifeature.AIFeatureTrackParams
import com.bytedance.dreamina.generateapi.model.aifeature.ExeConfigBuilder
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActEffect
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActRef
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActSource
import com.bytedance.dreamina.generateimpl.manager.GenAigcState
import com.bytedance.dreamina.generateimpl.promptinput.MainInputViewModel
import com.bytedance.dreamina.generateimpl.manager.GenerateAIManager
import com.bytedance.dreamina.generateimpl.manager.feature.AIFeatureProviderManager
import com.bytedance.dreamina.generateimpl.manager.feature.openedLipSyncScreen
import com.bytedance.dreamina.generateimpl.manager.feature.BaseAIFeatureTask
import com.bytedance.dreamina.generateimpl.record.converter.GenRecordDataConverter
import com.bytedance.dreamina.generateimpl.record.model.video.LipSyncInputParam
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData
import com.bytedance.dreamina.generateimpl.viewmodel.UiState
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.generateimpl.manager.feature.startSignedInOnServer
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.utils.context.ContextExt
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** A lip-sync record is submitted again, or opened for editing, through its provider. */
@RunWith(RobolectricTestRunner::class)
class LipSyncRecordTest {

    /**
     * Uses a SupervisorJob, so one failed child coroutine does not cancel the others launched on
     * this scope.
     */
    private val host = CoroutineScope(SupervisorJob())

    @Before
    fun start() {
        startSignedInOnServer()
    }

    /**
     * Polls done for up to 10 seconds, running queued main-looper tasks each round so that
     * callbacks posted there can fire. On timeout it returns silently, leaving the caller's
     * following !! or assertion to fail.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Extracts the lip_sync ability from the draft content the server returned. Each step throws
     * if the result or a key is absent.
     */
    private fun lipSync(result: BaseAIFeatureTask.GenAiTaskResult?) =
        JSONObject(result!!.response!!.data!!.aigcData!!.draftContent!!).getJSONObject("main_component")
            .getJSONObject("abilities").getJSONObject("lip_sync")

    /** Submits a lip-sync of a face image speaking "hello" and returns its result and record as the list shows it. */
    private fun submitted(): Pair<BaseAIFeatureTask.GenAiTaskResult, VideoGenRecordData> {
        val face = File(RuntimeEnvironment.getApplication().cacheDir, "face.png")
        // A 16x9 PNG in the cache dir, matching the width, height and format given on the image
        // info below.
        face.outputStream().use { Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val params = LipSyncInputParam(
            referenceType = DALipSyncReferenceType.image,
            image = DreaminaImageInfo(imageUrl = face.path, imageWidth = 16, imageHeight = 9, imageFormat = "png"),
            ttsContent = "hello", ttsToneEffectId = "tone_1", ttsToneResourceId = "res_1", ttsToneName = "Calm",
        )
        val track = AIFeatureTrackParams(DAGenSource.NEW_GEN, GenerateReportData("home"), null, null, null, null)
        var first: BaseAIFeatureTask.GenAiTaskResult? = null
        // onSubmitResult is the only hook the test sets. It stores the result so that waitFor can
        // stop.
        AIFeatureProviderManager.execute(
            LipSyncReq(genTrackParams = track, amount = 1, avatarMode = 0, seed = "7", lipSyncInputParams = params), host, null,
            ExeConfigBuilder().apply { onSubmitResult = { first = it as BaseAIFeatureTask.GenAiTaskResult } }
        )
        waitFor { first != null }
        // This is the conversion the record list applies; the cast expects a lip-sync record to
        // convert to a video record.
        return first!! to (GenRecordDataConverter.convert(first!!.response!!.data!!.aigcData!!) as VideoGenRecordData)
    }

    /**
     * Regenerating the record submits the same text and uploaded image URI with a different seed,
     * and produces a new history record id. The state flow's value is only taken once it is a
     * regenerate that has left LOADING.
     */
    @Test
    fun aLipSyncRecordIsSubmittedAgainWithItsInputsAndANewSeed() {
        val (first, record) = submitted()

        var again: GenAigcState? = null
        AIFeatureProviderManager.getTypedProvider<VideoGenRecordData>(24)!!.reGenerate!!.reGen(host, record)
        waitFor {
            again = GenerateAIManager.genAigcStateFlow.value?.takeIf { it.isRegenerate && it.state != UiState.LOADING }
            again != null
        }

        assertEquals(UiState.SUCCESS, again!!.state)
        val resubmitted = JSONObject(again!!.aigcData!!.draftContent!!).getJSONObject("main_component")
            .getJSONObject("abilities").getJSONObject("lip_sync")
        assertEquals("hello", resubmitted.getString("tts_content"))
        // The regenerated draft points at the same image URI as the first submission.
        assertEquals(lipSync(first).getJSONObject("image").getString("uri"), resubmitted.getJSONObject("image").getString("uri"))
        // The first request set seed 7, so a different seed shows that the regenerate chose a new
        // one.
        assertNotEquals(lipSync(first).getString("seed"), resubmitted.getString("seed"))
        assertTrue(again!!.aigcData!!.historyRecordId != record.recordId)
    }

    /**
     * Re-edit opens the lines act screen rather than submitting. The screen params carry the
     * uploaded image key, the text source hello, the Calm tone's resource id and the Standard
     * effect. They also carry the record id as history id and generate_result as the entry point.
     */
    @Test
    fun reEditingALipSyncRecordOpensTheLinesActScreenWithItsInputs() {
        val (first, record) = submitted()
        // A resumed activity, which openedLipSyncScreen reads from below.
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        AIFeatureProviderManager.getTypedProvider<VideoGenRecordData>(24)!!.reEdit!!.onReEdit(MainInputViewModel(), record)
        val params = openedLipSyncScreen(home)
        val ref = params.ref as LinesActRef.RemoteImage
        assertEquals(lipSync(first).getJSONObject("image").getString("uri"), ref.tosKey)
        assertEquals(LinesActSource.Text("hello"), params.source)
        assertEquals("res_1", params.tone!!.resId)
        assertEquals(LinesActEffect.Standard, params.effect)
        assertEquals(record.recordId, params.historyId)
        assertEquals("generate_result", params.reportParams!!.enterFrom)
    }
}
