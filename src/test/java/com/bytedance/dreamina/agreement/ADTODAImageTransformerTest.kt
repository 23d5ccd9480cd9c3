/*
 * Tests ADTODA_ImageTransformer, which converts legacy image-generation metadata JSON, plus
 * optional effect JSON, into a DADraft whose main component is a DAImageBaseComponent.
 * generate_type picks which ability is filled and which params it reads, while text2image_params
 * supplies the shared core params. Drafts are also serialized with toJSONString and parsed back
 * with DADraft to show their fields survive. The shared text2image string is spliced into every
 * metadata string.
 */
package com.bytedance.dreamina.agreement

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ADTODAImageTransformerTest {
    /**
     * Shared Text2Image params: prompt "a cat", seed 7, strength 0.5, a 16:9 ratio, model key m1
     * and a 1024×576 large image.
     */
    private val text2image = """{"prompt":"a cat","seed":7,"sample_strength":0.5,"image_ratio":"ImageRatioType_169",
        "model_config":{"model_req_key":"m1"},"large_image_info":{"width":1024,"height":576}}"""

    @Test
    fun buildsDraftFromLegacyMetadataLastStepWins() {
        val meta = """{"generate_type":"InPainting","last_generate":"Text2Image","aigc_mode":"canvas",
            "text2image_params":$text2image,
            "in_painting_params":{"origin_prompt":"old","origin_item_id":99,"mask_uri":"mask/1"}}"""
        // Generate type InPainting fills the painting ability. Its core params come from
        // text2image_params ("a cat", width 1024), while the item id and mask come from
        // in_painting_params.
        val draft = ADTODA_ImageTransformer(meta, null).buildDraft()
        val component = draft.mainComponent as DAImageBaseComponent
        assertEquals(DAAIGCGenerateType.inPainting, component.genType)
        assertEquals(DAImageGenerateType.painting, component.generateType)
        assertEquals(DAAIGCMode.canvas, component.aigcMode)
        val painting = component.abilities!!.painting!!
        assertEquals("a cat", painting.coreParam!!.prompt)
        assertEquals(1024, painting.coreParam!!.largeImageInfo!!.width)
        assertEquals(99L, painting.posteditParam!!.itemId)
        assertEquals("mask/1", painting.maskUri)

        // Serialized keys are snake_case and enum values are written by name, such as
        // "inPainting".
        val json = JSONObject(draft.toJSONString()).getJSONObject("main_component")
        assertEquals("inPainting", json.getString("gen_type"))
        assertEquals("mask/1", json.getJSONObject("abilities").getJSONObject("painting").getString("mask_uri"))
        // Parsing the serialized draft again keeps the post-edit item id 99.
        val back = DADraft(draft.toJSONString()).mainComponent as DAImageBaseComponent
        assertEquals(99L, back.abilities!!.painting!!.posteditParam!!.itemId)
    }

    @Test
    fun text2ImageKeepsItsRatioAndTheGenerateWalkStopsOnRepeats() {
        val meta = """{"generate_type":"Text2Image","last_generate":"Text2Image","first_generate_type":"Text2Image",
            "aigc_mode":"Canvas","text2image_params":$text2image}"""
        val transformer = ADTODA_ImageTransformer(meta, null)
        // Text2Image appears in generate_type, last_generate and first_generate_type, yet the walk
        // yields it once.
        assertEquals(listOf(TMAIGCGenerateType.Text2Image), transformer.getGenerateTypes())
        val component = transformer.buildDraft().mainComponent as DAImageBaseComponent
        // Mode names match case-sensitively, so "Canvas" falls back to workbench.
        assertEquals(DAAIGCMode.workbench, component.aigcMode)
        val core = component.abilities!!.generate!!.coreParam!!
        assertEquals("m1", core.model)
        assertEquals(DAImageRatioType.ImageRatioType_169, core.imageRatio)
        // The core strength comes from sample_strength (0.5).
        assertEquals(0.5, core.strength!!, 0.0)
    }

    @Test
    fun blendRatioIsTheNearestToTheEffectImage() {
        val meta = """{"generate_type":"Blend","text2image_params":$text2image,
            "blend_params":{"ability_list":[{"name":"ip_keep","large_image_list":[{"image_uri":"u1","width":3,"height":4}]},{"name":"odd"}]}}"""
        val effect = """{"image":{"large_images":[{"width":700,"height":1000}]}}"""
        val blend = (ADTODA_ImageTransformer(meta, effect).buildDraft().mainComponent as DAImageBaseComponent).abilities!!.blend!!
        // The effect image is 700×1000, a ratio of 0.70. ImageRatioType_23 (2:3, about 0.667) is
        // expected as the nearest, rather than a ratio taken from the ability's own 3×4 image.
        assertEquals(DAImageRatioType.ImageRatioType_23, blend.coreParam!!.imageRatio)
        assertEquals(DABlendAbilityName.IpKeep, blend.abilityList!![0].name)
        assertEquals(listOf("u1"), blend.abilityList!![0].imageUriList)
        // An ability named "odd" keeps its entry in the list, with the name Unknown.
        assertEquals(DABlendAbilityName.Unknown, blend.abilityList!![1].name)
        // Without blend params nothing is built.
        assertNull(ADTODA_ImageTransformer("""{"generate_type":"Blend"}""", null).buildDraft().mainComponent)
    }
}
