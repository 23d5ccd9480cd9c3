/*
 * Builds tasks straight from the text-to-image, painting and HD providers, bypassing the manager.
 * Each task runs with runTask against the server AppServer starts, and the test inspects the
 * record the server returns. All three share post-edit track params. The checks cover the record's
 * generateType and the ability block, under the draft's main_component, that each feature fills.
 */
package com.bytedance.dreamina.generateimpl.manager.feature

import android.content.Context
import com.bytedance.dreamina.agreement.DAGenSource
import com.bytedance.dreamina.agreement.DAImageGenerateType
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.aifeature.AIFeatureTrackParams
import com.bytedance.dreamina.generateapi.model.aifeature.PaintingGenReq
import com.bytedance.dreamina.generateapi.model.aifeature.PostEditParams
import com.bytedance.dreamina.generateapi.model.aifeature.TextToImageGenReq
import com.bytedance.dreamina.generateimpl.manager.feature.hd.HdFeatureProvider
import com.bytedance.dreamina.generateimpl.manager.feature.hd.HdGenReq
import com.bytedance.dreamina.generateimpl.manager.feature.painting.PaintingFeatureProvider
import com.bytedance.dreamina.generateimpl.manager.feature.texttoimage.TextToImageFeatureProvider
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.utils.context.ContextExt
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The image features submit a draft of their own kind, which the server files under the request's type. */
@RunWith(RobolectricTestRunner::class)
class ImageFeatureSubmitTest {

    /**
     * POST_EDIT source with PostEditParams("7000000001", "42"); the second value reaches the
     * painting draft as item_id 42.
     */
    private val edit = AIFeatureTrackParams(
        DAGenSource.POST_EDIT, GenerateReportData("home"), PostEditParams("7000000001", "42"), null, null, null
    )

    @Before
    fun pointApiHostAtServer() {
        val host = AppServer.start()
        RuntimeEnvironment.getApplication().getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE)
            .edit().putString(ContextExt.KEY_API_HOST, host).commit()
    }

    /**
     * Blocks on runTask and asserts success. It then pairs the record's generateType, which may be
     * null, with the draft's main_component.
     */
    private fun submittedComponent(task: BaseAIFeatureTask<*, *>): Pair<Int?, JSONObject> = runBlocking {
        val result = task.runTask()
        assertTrue(result.isSuccess)
        val record = result.response!!.data!!.aigcData!!
        record.generateType to JSONObject(record.draftContent!!).getJSONObject("main_component")
    }

    @Test
    fun eachImageFeatureSubmitsTheAbilityOfItsKind() {
        val textToImage = TextToImageFeatureProvider().createTask(
            TextToImageGenReq(model = "image_model", prompt = "a red fox", seed = 7, generateType = 1, genTrackParams = edit)
        )
        // Text-to-image fills abilities.generate.core_param with the request's prompt and model,
        // under type 1.
        val (type, component) = submittedComponent(textToImage)
        assertEquals(1, type)
        val core = component.getJSONObject("abilities").getJSONObject("generate").getJSONObject("core_param")
        assertEquals("a red fox", core.getString("prompt"))
        assertEquals("image_model", core.getString("model"))

        // The provider is built with 9 and the request carries generateType 9. The record comes
        // back as type 9, and the draft's post-edit generate_type is inPaintingRemove.
        val erase = PaintingFeatureProvider(9).createTask(
            PaintingGenReq(prompt = "", maskUri = "mask-1", modelKey = "m1", generateType = 9, genTrackParams = edit)
        )
        val (eraseType, eraseComponent) = submittedComponent(erase)
        assertEquals(9, eraseType)
        val painting = eraseComponent.getJSONObject("abilities").getJSONObject("painting")
        assertEquals("mask-1", painting.getString("mask_uri"))
        assertEquals("inPaintingRemove", painting.getJSONObject("postedit_param").getString("generate_type"))
        // The string "42" from PostEditParams arrives as the number 42 in postedit_param.item_id.
        assertEquals(42L, painting.getJSONObject("postedit_param").getLong("item_id"))

        // HD with normalHD fills normal_h_d with post-edit params. isNull holds for
        // super_resolution whether that key is missing or holds JSON null.
        val hd = HdFeatureProvider().createTask(
            HdGenReq(dAImageGenerateType = DAImageGenerateType.normalHD, genTrackParams = edit)
        )
        val hdAbilities = submittedComponent(hd).second.getJSONObject("abilities")
        assertTrue(hdAbilities.getJSONObject("normal_h_d").has("postedit_param"))
        assertTrue(hdAbilities.isNull("super_resolution"))
    }
}
