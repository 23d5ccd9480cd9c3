/*
 * Tests how GenerationModelEntity is built from a VideoModelConfig: which resolutions it offers
 * and starts with, which commerce info prices a choice, and how sample steps map to a strength.
 * The model helper gives every entity the same commercial config, base by default and hd when the
 * resolution is 1080p. So the pricing tests vary only the resolution option.
 */
package com.bytedance.dreamina.generateimpl

import com.bytedance.dreamina.generateapi.model.GenerationModelEntity
import com.bytedance.dreamina.protocol.api.MModelOption
import com.bytedance.dreamina.protocol.api.VideoModelConfig
import com.bytedance.dreamina.streamprotocol.AdditionalModelCommercial
import com.bytedance.dreamina.streamprotocol.CommerceReqInfo
import com.bytedance.dreamina.streamprotocol.Condition
import com.bytedance.dreamina.streamprotocol.ModelSampleSteps
import com.bytedance.dreamina.streamprotocol.OptionEnumValue
import com.bytedance.dreamina.streamprotocol.VideoModelCommercialConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The video model a generation is priced and offered with, as the server's model config gives it. */
@RunWith(RobolectricTestRunner::class)
class GenerationModelEntityTest {

    /**
     * The two prices. assertSame below checks that the entity hands back these very instances.
     */
    private val base = CommerceReqInfo(resourceId = "video_base", benefitType = "basic_video")
    private val hd = CommerceReqInfo(resourceId = "video_1080p", benefitType = "video_hd")

    /**
     * A resolution option listing the given string values. hidden sets forbiddenDisplay and is
     * left null when not passed.
     */
    private fun resolutionOption(vararg values: String, hidden: Boolean? = null) =
        MModelOption(key = "resolution", enumVal = OptionEnumValue(stringValue = values.toList()), forbiddenDisplay = hidden)

    /**
     * The only extra pricing rule reads: under option key resolution, a value in
     * [VideoResolutionType_1080p] uses hd. Every test passes null as the second argument.
     */
    private fun model(vararg options: MModelOption) = GenerationModelEntity.createFromVideoModelConfig(
        VideoModelConfig(
            modelReqKey = "video_model",
            options = options.toList(),
            commercialConfig = VideoModelCommercialConfig(
                default = base,
                additionalConf = listOf(
                    AdditionalModelCommercial("resolution", Condition("in", listOf("VideoResolutionType_1080p")), hd)
                )
            )
        ),
        null
    )

    @Test
    fun aVideoIsPricedByTheConditionOfItsResolutionElseByTheModelDefault() {
        val entity = model(resolutionOption("VideoResolutionType_720p", "VideoResolutionType_1080p"))

        // The first resolution that the app knows is the starting one.
        assertEquals("VideoResolutionType_720p", entity.curResolution?.resolution)
        // With no arguments the model's default, base, is expected.
        assertSame(base, entity.getVideoCommerceReqInfo())
        // Naming the 1080p value meets the in condition, so hd is returned.
        assertSame(hd, entity.getVideoCommerceReqInfo(resolutionValue = "VideoResolutionType_1080p"))
        // The condition is keyed on the resolution option, so under another option key the same
        // 1080p value falls back to base.
        assertSame(base, entity.getVideoCommerceReqInfo(optionKey = "lens_recipe", resolutionValue = "VideoResolutionType_1080p"))
    }

    @Test
    fun unknownResolutionsAreDroppedAndAHiddenOptionOffersNone() {
        // 4k is not a resolution the app knows, so only 1080p is kept, and it is flagged as
        // VIP-only.
        val entity = model(resolutionOption("VideoResolutionType_4k", "VideoResolutionType_1080p"))
        assertEquals(listOf("VideoResolutionType_1080p"), entity.videoResolutionOptions.map { it.resolution })
        assertTrue(entity.videoResolutionOptions.single().onlyForVip)

        // forbiddenDisplay empties the offered list, yet the first value still becomes the current
        // resolution.
        val hidden = model(resolutionOption("VideoResolutionType_720p", hidden = true))
        assertTrue(hidden.videoResolutionOptions.isEmpty())
        assertEquals("VideoResolutionType_720p", hidden.curResolution?.resolution)
    }

    @Test
    fun sampleStepsBecomeAStrengthRoundedToOneDecimal() {
        // Strength is (steps - min) / (max - min), rounded to one decimal. Here (20 - 10) / (50 -
        // 10) = 0.25, which rounds up to 0.3.
        assertEquals(0.3, GenerationModelEntity.convertSampleStepsToStrength(ModelSampleSteps(20, 10, 50)), 0.0)
        // When min equals max the range is empty, and 0.5 is returned instead of a division by
        // zero.
        assertEquals(0.5, GenerationModelEntity.convertSampleStepsToStrength(ModelSampleSteps(20, 30, 30)), 0.0)
        // A null current step, or null steps altogether, also give 0.5.
        assertEquals(0.5, GenerationModelEntity.convertSampleStepsToStrength(ModelSampleSteps(null, 10, 50)), 0.0)
        assertEquals(0.5, GenerationModelEntity.convertSampleStepsToStrength(null), 0.0)
    }

    /** The fewest steps give no strength, the most the full strength. */
    @Test
    fun theEndsOfTheStepRangeAreTheEndsOfTheStrength() {
        // (10 - 10) / 40 = 0 and (50 - 10) / 40 = 1, so the bounds map exactly to 0.0 and 1.0.
        assertEquals(0.0, GenerationModelEntity.convertSampleStepsToStrength(ModelSampleSteps(10, 10, 50)), 0.0)
        assertEquals(1.0, GenerationModelEntity.convertSampleStepsToStrength(ModelSampleSteps(50, 10, 50)), 0.0)
    }
}
