package com.bytedance.dreamina.generateapi.model

import com.bytedance.dreamina.protocol.api.ModelConfig
import com.bytedance.dreamina.protocol.api.VideoModelConfig
import com.bytedance.dreamina.protocol.common.ReqImageInfo
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModelOptionsTest {
    private val video = Gson().fromJson(
        """{"model_req_key":"v1","options":[
            {"key":"fps","enum_val":{"int_value":[24]}},
            {"key":"frames","enum_val":{"int_value":[120,240],"default_val_idx":1}},
            {"key":"video_aspect_ratio","enum_val":{"string_value":["16:9","bogus","1:1"],"default_val_idx":1}}]}""",
        VideoModelConfig::class.java
    )

    /** A video model's options give its durations, ratios and defaults; an image model's resolution map gives the large-image request. */
    @Test
    fun modelOptionsGiveChoicesAndDefaults() {
        assertEquals(listOf(5000, 10000), VideoDurationEntity.getDurationsForModel(video).map { it.duration })
        assertEquals(10000, VideoDurationEntity.findDurationForModel(video)?.duration)
        // a model without frames keeps the default durations and has no default of its own
        val bare = VideoModelConfig(modelReqKey = "v0")
        assertEquals(VideoDurationEntity.defaultList, VideoDurationEntity.getDurationsForModel(bare))
        assertNull(VideoDurationEntity.findDurationForModel(bare))

        // unknown labels are dropped, the model's order is kept and the default index applies to what is left
        assertEquals(listOf(GenerationRatioEntity.RATIO_16_9, GenerationRatioEntity.RATIO_1_1), GenerationRatioEntity.getRatiosFromModel(video))
        assertEquals(GenerationRatioEntity.RATIO_1_1, GenerationRatioEntity.getDefaultFromModel(video))

        val image = Gson().fromJson(
            """{"resolution_map":{"ImageResolutionType_2k":{"image_ratio_sizes":[{"ratio_type":1,"width":2048,"height":1536}]}}}""",
            ModelConfig::class.java
        )
        assertEquals(
            ReqImageInfo(1536, 2048, "jpg", null, null, "ImageResolutionType_2k"),
            GenerateResolutionEntity.buildReqImageInfo("ImageResolutionType_2k", image, 1)
        )
        assertNull(GenerateResolutionEntity.buildReqImageInfo("ImageResolutionType_2k", image, 2))
        assertNull(GenerateResolutionEntity.buildReqImageInfo("ImageResolutionType_4k", image, 1))
    }
}
