/*
 * Describes one selectable generation resolution (image or video) and converts it into request
 * sizes. The companion factories build entities from resolution keys: video ones from fixed
 * 720p/1080p values, image ones from a ratio-size entry plus commercial config. The image factory
 * also asks the BusinessApi pay strategy whether a VIP role gates the benefit. Both
 * buildReqImageInfo and getReqImageInfo pick the ratio size whose ratioType matches and wrap its
 * width and height in a ReqImageInfo. Nothing is shared between calls.
 */
package com.bytedance.dreamina.generateapi.model

import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.agreement.DAImageResolutionType
import com.bytedance.dreamina.agreement.DAVideoResolutionType
import com.bytedance.dreamina.businessapi.BusinessApi
import com.bytedance.dreamina.businessapi.model.VipLevel
import com.bytedance.dreamina.streamprotocol.ImageRatioResolution
import com.bytedance.dreamina.streamprotocol.ModelCommercialConfig
import com.bytedance.dreamina.protocol.api.ModelConfig
import com.bytedance.dreamina.protocol.common.ReqImageInfo
import com.bytedance.dreamina.utils.ext.safeToInt
import com.bytedance.dreamina.utils.getString
import com.bytedance.dreamina.utils.log.BLog
import com.lemon.dreamina.R
import com.lemon.lv.clipmonetize.wrapper.BenefitResource
import com.lemon.lv.clipmonetize.wrapper.ResourceType
import java.io.Serializable

/**
 * Entities are compared by resolution key alone in containsResolution. imageRatioResolution holds
 * the per-ratio sizes that getReqImageInfo reads, and it is null for video entities.
 */
data class GenerateResolutionEntity(
    val resolution: String,
    val label: String,
    val imageRatioResolution: ImageRatioResolution? = null,
    val onlyForVip: Boolean = false,
    val disable: Boolean = false,
    val benefitType: String? = null,
) : Serializable {
    companion object {
        fun containsResolution(
            generateResolutionEntity: GenerateResolutionEntity?,
            entityList: List<GenerateResolutionEntity>
        ): Boolean {
            // Because resolution is non-null, a null generateResolutionEntity never matches, and
            // an empty list returns false.
            return entityList.any { it.resolution == generateResolutionEntity?.resolution }
        }

        fun buildReqImageInfo(
            resolution: String?,
            modelConfig: ModelConfig?,
            imageRatioType: Int?,
        ): ReqImageInfo? {
            // Any missing input gives null, as does a config with no resolutionMap.
            if (imageRatioType == null || resolution == null || modelConfig == null) return null
            val resolutionMap = modelConfig.resolutionMap ?: return null
            // The map value itself may be null, so a present key can still yield null sizes.
            if (resolutionMap.keys.contains(resolution)) {
                val resolutionRatio = resolutionMap[resolution]
                // If several sizes share a ratioType, the first one wins.
                val imageRatioResolution = resolutionRatio?.imageRatioSizes?.firstOrNull {
                    it.ratioType == imageRatioType
                }
                val width = imageRatioResolution?.width?.safeToInt()
                val height = imageRatioResolution?.height?.safeToInt()
                BLog.info("GenerateResolutionEntity", "getReqImageInfo: $width, $height $resolution")
                // The result is null unless both dimensions parse. Height is passed before width,
                // the format is fixed to "jpg", and the resolution key goes last.
                return if (width != null && height != null) ReqImageInfo(
                    height,
                    width,
                    "jpg",
                    null,
                    null,
                    resolution
                ) else null
            }
            return null
        }

        /**
         * Only the 720p and 1080p values are recognised; any other string, including null, gives
         * null.
         */
        fun createVideoResolution(resolution: String?): GenerateResolutionEntity? {
            val resolution720p = DAVideoResolutionType.VideoResolutionType_720p
            if (resolution == resolution720p.value) {
                return GenerateResolutionEntity(resolution720p.value, "720P")
            }
            val resolution1080p = DAVideoResolutionType.VideoResolutionType_1080p
            if (resolution == resolution1080p.value) {
                // 1080p is always marked VIP-only, without consulting the pay strategy.
                return GenerateResolutionEntity(resolution1080p.value, "1080P", onlyForVip = true)
            }
            return null
        }

        fun createImageResolution(
            resolution: Map.Entry<String, ImageRatioResolution>?,
            model: String,
            commercialConfig: ModelCommercialConfig?,
        ): GenerateResolutionEntity? {
            if (resolution == null) return null
            val imageCommercialBase = commercialConfig?.imageModelCommerceConfig?.base
            // The benefit key comes from the first rule whose resolution list contains this key.
            // If no rule matches, it falls back to the base default, so a 2k key missing from
            // every rule uses the default.
            val imageReqResolution = imageCommercialBase?.rules?.firstOrNull {
                it.resolution?.contains(resolution.key) == true
            }?.benefitKey ?: imageCommercialBase?.default
            // This stays false when neither a rule nor a default benefit exists, so no
            // pay-strategy lookup happens.
            var isVip = false
            // Missing resourceId or benefitType fall back to "generate_img" and "image_uhd" for
            // the lookup.
            imageReqResolution?.let { imageResolution ->
                val strategy =
                    (Broker.get().with(BusinessApi::class.java).get() as BusinessApi).getPayStrategy(
                        "GenerateResolutionEntity",
                        BenefitResource(
                            ResourceType.AI_FEATURE,
                            imageResolution.resourceId ?: "generate_img",
                            imageResolution.benefitType ?: "image_uhd"
                        )
                    )
                // Subscription limits take precedence; points roles are checked only when none match.
                val subscribeVip =
                    strategy?.subscribePayStrategy?.limitedInfos?.firstOrNull { VipLevel.isVip(it.role) }
                val pointsVip =
                    if (subscribeVip != null) null
                    else strategy?.pointsPayStrategy?.roles?.firstOrNull { VipLevel.isVip(it.role) }
                // The entity is VIP-only when either strategy lists a VIP role.
                isVip = subscribeVip != null || pointsVip != null
            }
            // Unrecognised keys return null. The resolutionName from the config overrides the
            // default label.
            return when (resolution.key) {
                // 1k is never VIP-only and carries no benefitType.
                DAImageResolutionType.ImageResolutionType_1k.value -> GenerateResolutionEntity(
                    DAImageResolutionType.ImageResolutionType_1k.value,
                    resolution.value.resolutionName ?: getString(R.string.app_image_setting_resolution_1k),
                    resolution.value
                )

                DAImageResolutionType.ImageResolutionType_2k.value -> GenerateResolutionEntity(
                    DAImageResolutionType.ImageResolutionType_2k.value,
                    resolution.value.resolutionName ?: getString(R.string.app_image_setting_resolution_2k),
                    resolution.value,
                    onlyForVip = isVip,
                    benefitType = imageReqResolution?.benefitType ?: "image_uhd"
                )

                // 4k defaults its benefitType to "image_uhd_4k", while 2k uses "image_uhd".
                DAImageResolutionType.ImageResolutionType_4k.value -> GenerateResolutionEntity(
                    DAImageResolutionType.ImageResolutionType_4k.value,
                    resolution.value.resolutionName ?: "4K",
                    resolution.value,
                    onlyForVip = isVip,
                    benefitType = imageReqResolution?.benefitType ?: "image_uhd_4k"
                )

                else -> null
            }
        }
    }

    /**
     * This mirrors buildReqImageInfo but reads the sizes stored on this entity. It returns null
     * when imageRatioType is null, the entity has no imageRatioResolution, or no size matches.
     */
    fun getReqImageInfo(
        imageRatioType: Int?,
    ): ReqImageInfo? {
        if (imageRatioType == null) return null
        val imageRatioResolution = imageRatioResolution?.imageRatioSizes?.firstOrNull {
            it.ratioType == imageRatioType
        }
        val width = imageRatioResolution?.width?.safeToInt()
        val height = imageRatioResolution?.height?.safeToInt()
        BLog.info("GenerateResolutionEntity", "getReqImageInfo: $width, $height")
        return if (width != null && height != null) ReqImageInfo(
            height,
            width,
            "jpg",
            null,
            null,
            resolution
        ) else null
    }

}
