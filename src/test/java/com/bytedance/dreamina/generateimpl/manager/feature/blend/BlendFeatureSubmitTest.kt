/*
 * Drives blend and AI-effect requests end to end under Robolectric. Each test signs in on the stub
 * server, builds a request, hands it to submit, and inspects the returned response and the JSON
 * that component extracts from it. Setup injects a single blending image model into
 * ModelConfigManager by reflection, and teardown clears it, so each test sees the same model list.
 * The later tests call the effect provider, AIEffectPreProcessFactory, ControlNetPlugin and
 * StyleReferencePlugin directly. That lets them check pricing, defaults and early failures without
 * a server round trip.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.blend

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.account.IAccountService
import com.bytedance.dreamina.agreement.AigcRetResourceType
import com.bytedance.dreamina.agreement.DAGenSource
import com.bytedance.dreamina.cc.entity.PlatFormEntity
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.aifeature.AIEffectParams
import com.bytedance.dreamina.generateapi.model.aifeature.AIFeatureTrackParams
import com.bytedance.dreamina.generateapi.model.aifeature.BlendGenReq
import com.bytedance.dreamina.generateapi.model.aifeature.BlendImageItem
import com.bytedance.dreamina.generateapi.model.aifeature.ControlNetData
import com.bytedance.dreamina.generateapi.model.aifeature.InputParams
import com.bytedance.dreamina.generateapi.model.aifeature.LoadingState
import com.bytedance.dreamina.generateapi.model.aifeature.MultiImageRefData
import com.bytedance.dreamina.generateapi.model.aifeature.PaintingGenReq
import com.bytedance.dreamina.dml.DMLAigcData
import com.bytedance.dreamina.generateimpl.imageref.plugin.ByteEditPlugin
import com.bytedance.dreamina.generateimpl.imageref.plugin.ControlNetPlugin
import com.bytedance.dreamina.generateimpl.imageref.plugin.StyleReferencePlugin
import com.bytedance.dreamina.generateimpl.manager.feature.AIFeatureProviderManager
import com.bytedance.dreamina.generateimpl.manager.task.toBlendImageAbilityItem
import com.bytedance.dreamina.generateimpl.util.ModelConfigManager
import com.bytedance.dreamina.protocol.api.ModelConfig
import com.bytedance.dreamina.protocol.api.StyleReference
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.streamprotocol.AIEffect
import com.bytedance.dreamina.streamprotocol.CommerceReqInfo
import com.bytedance.dreamina.generateimpl.manager.feature.aieffect.AIEffectPreProcessFactory
import com.bytedance.dreamina.streamprotocol.ControlNetParams
import com.bytedance.dreamina.generateimpl.manager.feature.component
import com.bytedance.dreamina.generateimpl.manager.feature.startSignedInOnServer
import com.bytedance.dreamina.generateimpl.manager.feature.submit
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.utils.context.ContextExt
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Blends and AI effects submit through AIFeatureProviderManager.execute, as the input screens start them. */
@RunWith(RobolectricTestRunner::class)
class BlendFeatureSubmitTest {

    /**
     * These tracking params are shared by every request here: source NEW_GEN, report data "home",
     * and the four trailing optional fields left null.
     */
    private val track = AIFeatureTrackParams(DAGenSource.NEW_GEN, GenerateReportData("home"), null, null, null, null)

    @Before
    fun start() {
        startSignedInOnServer()
        // The server's image models, as no file of the app fetches them yet: one that blends.
        models(listOf(ModelConfig(modelReqKey = "image_model", feats = listOf("think_then_draw"))))
    }

    /**
     * The injected list is cleared because ModelConfigManager is a singleton object; otherwise
     * this class's model would carry over into other test classes run in the same JVM.
     */
    @After
    fun end() = models(null)

    /**
     * This writes the private modelConfigList field of the ModelConfigManager object through Java
     * reflection. isAccessible must be set first, or set throws IllegalAccessException. Passing
     * null clears the field.
     */
    private fun models(list: List<ModelConfig>?) =
        ModelConfigManager::class.java.getDeclaredField("modelConfigList").apply { isAccessible = true }.set(ModelConfigManager, list)



    /**
     * Writes a 16x9 ARGB PNG into the app cache dir and returns its path, giving the upload steps
     * a real local file. The width 16 is what the tests later expect to see reported for uploaded
     * images.
     */
    private fun localImage(name: String): String {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
        file.outputStream().use { Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    /**
     * Builds a blend request for the injected image_model, with four outputs and the given
     * reference items in order. generateType 12 is echoed back on the filed record, as the first
     * test asserts.
     */
    private fun blend(vararg items: BlendImageItem) = BlendGenReq(
        prompt = "a cat in the style", model = "image_model", count = 4,
        multiImageRefData = MultiImageRefData(list = items.toList()), genTrackParams = track, generateType = 12,
    )

    /**
     * There are two references with different abilities. The first is a local byte_edit file with
     * strength 0.3, which has to be uploaded. The second is a style_reference that already has a
     * URI and a size. The result's abilities.blend.ability_list keeps them in that order, named
     * ByteEdit and StyleReference. The style reference gets strength 0.5 even though its item sets
     * none.
     */
    @Test
    fun aBlendUploadsItsReferencesAndSubmitsEachAbilityUnderItsPluginsName() {
        val req = blend(
            BlendImageItem(imageAbility = "byte_edit", originImage = DreaminaImageInfo(imageUrl = localImage("ref.png")), strength = 0.3),
            BlendImageItem(imageAbility = "style_reference", originImage = DreaminaImageInfo(imageUri = "image/style", imageWidth = 8, imageHeight = 8)),
        )

        val result = submit(req)

        // The request's generateType 12 comes back unchanged on the filed aigcData.
        assertEquals(12, result.response!!.data!!.aigcData!!.generateType)
        val blend = component(result).getJSONObject("abilities").getJSONObject("blend")
        val abilities = blend.getJSONArray("ability_list")
        val byteEdit = abilities.getJSONObject(0)
        assertEquals("ByteEdit", byteEdit.getString("name"))
        assertEquals(0.3, byteEdit.getDouble("strength"), 0.0)
        // The uploaded key replaces the local path. It is only checked to be non-empty here, and
        // is compared later with the key the plugin reader recovers.
        val uploaded = byteEdit.getJSONArray("image_uri_list").getString(0)
        assertTrue(uploaded.isNotEmpty())
        // 16 is the pixel width of the PNG from localImage, so the image list carries the measured
        // size of the uploaded file.
        assertEquals(16, byteEdit.getJSONArray("image_list").getJSONObject(0).getInt("width"))
        val style = abilities.getJSONObject(1)
        assertEquals("StyleReference", style.getString("name"))
        assertEquals("image/style", style.getJSONArray("image_uri_list").getString(0))
        assertEquals(0.5, style.getDouble("strength"), 0.0)

        // The record the server files is read back through the plugins' readers.
        val models = DMLAigcData.fromAigcData(result.response!!.data!!.aigcData!!).getWrapper().getBlendImageInfo()
        // The filed record holds one entry per ability, in submission order.
        assertEquals(2, models.size)
        // ByteEditPlugin reads back its own entry, and both the strength and the uploaded key
        // round-trip. It returns null for the style-reference entry at index 1.
        val reread = ByteEditPlugin().extractBlendImageItem(models[0])!!
        assertEquals(0.3, reread.strength!!, 0.0)
        assertEquals(uploaded, reread.originImage.imageUri)
        assertNull(ByteEditPlugin().extractBlendImageItem(models[1]))
    }

    /**
     * The byte_edit reference points at a file that was never written. The result is unsuccessful,
     * has no server response, and reports errType preflow_upload_image.
     */
    @Test
    fun aBlendWhoseReferenceFileIsGoneStopsBeforeTheServer() {
        // Only a path is built here; no file is created at it.
        val gone = File(RuntimeEnvironment.getApplication().cacheDir, "gone.png").path
        val result = submit(blend(BlendImageItem(imageAbility = "byte_edit", originImage = DreaminaImageInfo(imageUrl = gone))))

        assertFalse(result.isSuccess)
        assertNull(result.response)
        assertEquals("preflow_upload_image", result.subFlowResult?.errType)
    }

    /**
     * An AI effect with one image input and one text input, keyed pic and words. The image is
     * uploaded like a blend reference. The draft marks the component as aIEffectWorkImage and
     * carries effect id 501 as a number and seed 7. It has one input per map entry, whose uuid is
     * the map key.
     */
    @Test
    fun anImageEffectUploadsItsPictureInputAndSubmitsTheEffectWithItsInputs() {
        val params = AIEffectParams(
            generateType = 30, aiEffect = AIEffect(aiEffectId = "501", name = "clay"),
            inputParamsMap = mapOf(
                "pic" to InputParams(resourceType = AigcRetResourceType.IMAGE, imageUrl = localImage("me.png")),
                "words" to InputParams(resourceType = AigcRetResourceType.TEXT, inputText = "smile"),
            ),
            reportData = GenerateReportData("home"), seed = 7L,
        )

        val result = submit(PaintingGenReq(aiEffectParams = params, generateType = 30, genTrackParams = track))

        assertEquals(30, result.response!!.data!!.aigcData!!.generateType)
        val main = component(result)
        assertEquals("aIEffectWorkImage", main.getString("aigc_generate_type"))
        val generate = main.getJSONObject("abilities").getJSONObject("generate")
        assertEquals(501L, generate.getLong("ai_effect_id"))
        assertEquals(7L, generate.getLong("seed"))
        // Rebuilds the inputs array as a map from uuid to JSON object, so the checks below do not
        // depend on array order.
        val inputs = (0 until generate.getJSONArray("inputs").length()).map { generate.getJSONArray("inputs").getJSONObject(it) }.associateBy { it.getString("uuid") }
        assertEquals("smile", inputs.getValue("words").getString("text"))
        val image = inputs.getValue("pic").getJSONObject("image")
        // The local path has been replaced by a non-empty uploaded uri, with the 16-pixel width of
        // the written PNG.
        assertTrue(image.getString("uri").isNotEmpty())
        assertEquals(16, image.getInt("width"))
    }

    /**
     * Checks pricing and parameters without submitting. The verify task of the provider registered
     * for type 31 charges by the effect's own commerce info, and lists nothing when the effect
     * params are null. The pre-process step rejects null params with errType
     * preflow_verify_params.
     */
    @Test
    fun anEffectIsPricedByItsOwnCommerceInfoAndWithoutParamsFailsBeforeTheServer() = runBlocking {
        val effect = AIEffect(aiEffectId = "9", commerceInfo = CommerceReqInfo(resourceId = "effect_9", benefitType = "ai_effect"))
        // Positional arguments: generateType 31, then the effect, which carries commerce info but
        // no inputs.
        val req = PaintingGenReq(aiEffectParams = AIEffectParams(31, effect, reportData = GenerateReportData("home")), generateType = 31, genTrackParams = track)

        // There is exactly one commerce item, and its feature carries the effect's resourceId and
        // benefitType unchanged.
        val credits = AIFeatureProviderManager.getGenericProvider<PaintingGenReq>(31)!!.createVerifyTask(req).commerceInfoList()
        assertEquals("effect_9", credits.single().feature.resourceId)
        assertEquals("ai_effect", credits.single().feature.benefitType)
        assertTrue(AIFeatureProviderManager.getGenericProvider<PaintingGenReq>(31)!!.createVerifyTask(req.copy(aiEffectParams = null)).commerceInfoList().isEmpty())

        val pre = AIEffectPreProcessFactory().preProcess(req.copy(aiEffectParams = null))
        assertEquals("preflow_verify_params", pre.subFlowResult.errType)
    }

    /**
     * ControlNetPlugin for depth fills imageUriList with the origin URI twice, then the depth
     * preview URI. Strength comes from the depth params (0.4), and is 0.8 when those params are
     * null. toBlendImageAbilityItem gives the same URI list under the name ControlNet.
     */
    @Test
    fun aControlNetSendsItsOriginTwiceThenItsEffectImageAndFallsBackToStrengthPointEight() = runBlocking {
        val origin = DreaminaImageInfo(imageUri = "image/origin")
        val depth = ControlNetData("depth", params = ControlNetParams(name = "depth", strength = 0.4), previewImage = DreaminaImageInfo(imageUri = "image/depth"))
        val item = BlendImageItem(imageAbility = "control_net", controlNetName = "depth", originImage = origin, depthData = depth)

        // The plugin's name argument depth matches both the item's controlNetName and the
        // ControlNetData name.
        val picked = ControlNetPlugin("depth").buildReqAbility(0, item, "trace", "submit").reqAbility!!
        assertEquals(listOf("image/origin", "image/origin", "image/depth"), picked.imageUriList)
        assertEquals(0.4, picked.controlNetList!!.single().strength!!, 0.0)
        // Same item with params removed from depthData, so the strength falls back to 0.8.
        val unset = ControlNetPlugin("depth").buildReqAbility(0, item.copy(depthData = depth.copy(params = null)), "trace", "submit")
        assertEquals(0.8, unset.reqAbility!!.controlNetList!!.single().strength!!, 0.0)

        // Converts the item for the draft with model blend_model. The resulting name is a wrapped
        // value, hence .value below.
        val draftItem = item.toBlendImageAbilityItem("blend_model")
        assertEquals("ControlNet", draftItem.name!!.value)
        assertEquals(listOf("image/origin", "image/origin", "image/depth"), draftItem.imageUriList)
    }

    /**
     * A style_reference item that already has an image URI. The plugin returns with loading state
     * NORMAL and a request ability named style_reference that carries that URI. styleWeight is 0.8
     * unless the item's StyleReference sets one, here 0.2.
     */
    @Test
    fun aStyleReferenceAlreadyUploadedSkipsTheUploadAndSendsItsWeightElsePointEight() = runBlocking {
        val item = BlendImageItem(imageAbility = "style_reference", originImage = DreaminaImageInfo(imageUri = "image/s"))

        val unset = StyleReferencePlugin().buildReqAbility(0, item, "trace", "submit")
        assertEquals(LoadingState.NORMAL, unset.loading.state)
        assertEquals("style_reference", unset.reqAbility!!.name)
        assertEquals(0.8, unset.reqAbility!!.styleReference!!.styleWeight!!, 0.0)
        assertEquals("image/s", unset.reqAbility!!.styleReference!!.image!!.imageUri)
        val weighted = StyleReferencePlugin().buildReqAbility(0, item.copy(styleReference = StyleReference(styleWeight = 0.2)), "trace", "submit")
        assertEquals(0.2, weighted.reqAbility!!.styleReference!!.styleWeight!!, 0.0)
    }
}
