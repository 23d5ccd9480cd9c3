/*
 * Builds the DAVideoGenInput for a TextToVideoGenReq and returns a copy of the request with that
 * input set. withGenInput reads the live-photo setting and copies the prompt and motion fields. It
 * also converts string ids to Long, maps resolution through parseResolutionType, and fills the
 * lens-recipe input with a fallback strength.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.texttovideo

import com.bytedance.dreamina.agreement.DALensRecipeInput
import com.bytedance.dreamina.settings.generate.LivePhotoControlConfig
import com.bytedance.dreamina.agreement.DAVideoGenI2V
import com.bytedance.dreamina.agreement.DAVideoGenInput
import com.bytedance.dreamina.agreement.DAVideoGenLivephoto
import com.bytedance.dreamina.agreement.DAVideoResolutionType
import com.bytedance.dreamina.generateimpl.manager.feature.makeSameTemplateInfo
import com.bytedance.dreamina.streamprotocol.I2VOpt
import com.bytedance.dreamina.streamprotocol.Livephoto
import com.bytedance.dreamina.settings.getSettings
import com.bytedance.dreamina.settings.generate.LivePhotoControlEnableConfig
import com.bytedance.dreamina.utils.ext.orNullIfEmpty

/**
 * Compares the string against each enum entry's value. Any other string, including null, yields
 * null.
 */
fun parseResolutionType(value: String?): DAVideoResolutionType? {
    return when (value) {
        DAVideoResolutionType.VideoResolutionType_720p.value -> DAVideoResolutionType.VideoResolutionType_720p
        DAVideoResolutionType.VideoResolutionType_1080p.value -> DAVideoResolutionType.VideoResolutionType_1080p
        else -> null
    }
}

/**
 * Only faceChecked is carried over. A null livePhoto still produces a DAVideoGenLivephoto object,
 * with faceChecked left null.
 */
private fun I2VOpt.toI2VGenI2V(): DAVideoGenI2V {
    return DAVideoGenI2V().apply {
        livePhoto = DAVideoGenLivephoto().apply {
            faceChecked = this@toI2VGenI2V.livePhoto?.faceChecked
        }
    }
}

fun TextToVideoGenReq.withGenInput(): TextToVideoGenReq {
    val isLivePhotoControlEnable =
        (getSettings(LivePhotoControlEnableConfig::class) as LivePhotoControlConfig).enable
    // When the setting is on, faceChecked is always true. When it is off, i2vOpt stays null and no
    // I2V options are set.
    val i2vOpt = if (isLivePhotoControlEnable) {
        I2VOpt(livePhoto = Livephoto(faceChecked = true))
    } else {
        null
    }
    val videoGenInput = DAVideoGenInput().apply {
        prompt = this@withGenInput.prompt
        lensMotionType = this@withGenInput.lensMotionType
        motionSpeed = this@withGenInput.motionSpeed
        durationMs = this@withGenInput.durationMs
        // fps and endingControl are fixed values that do not depend on the request.
        fps = 8
        vid = this@withGenInput.vid
        endingControl = "1.0"
        // A non-numeric preTaskId such as "abc" becomes null instead of throwing.
        preTaskId = this@withGenInput.preTaskId?.toLongOrNull()
        templateId = makeSameTemplateInfo()?.templateId?.toLongOrNull()
        this.i2vOpt = i2vOpt?.toI2VGenI2V()
        resolution = this@withGenInput.resolution?.let { parseResolutionType(it) }
        this@withGenInput.lensRecipe?.let { recipe ->
            lensRecipeInput = recipe.key.orNullIfEmpty()?.let {
                var realStrength = this@withGenInput.lensRecipeStrength
                DALensRecipeInput().apply {
                    lensRecipeKey = recipe.key
                    lensRecipeName = recipe.name
                    lensRecipeNameStarlingKey = recipe.nameStarlingKey
                    // If no strength was given explicitly, defaultStrengthIdx (or 0) picks an
                    // entry from strengthList. For example, index 2 with a two-item list gives
                    // null, so the strength fields stay null.
                    if (realStrength == null) {
                        recipe.strengthList?.let { strengthList ->
                            val strengthIdx = recipe.defaultStrengthIdx ?: 0
                            realStrength = strengthList.elementAtOrNull(strengthIdx)
                        }
                    }
                    strengthKey = realStrength?.strengthKey
                    strengthName = realStrength?.name
                    strengthNameStarlingKey = realStrength?.nameStarlingKey
                }
            }
        }
    }
    // Returns a new request and leaves the receiver unchanged.
    return copy(videoGenInput = videoGenInput)
}
