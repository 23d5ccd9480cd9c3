/*
 * Turns effect process nodes into the entries of a creation flow list, with one builder each for
 * blend, AI effect and lip sync nodes. Each builder reads the node's effect, parses its draft, and
 * takes the prompt, the model or extra line, the title and the reference images from it, then
 * wraps them in a CreationFlowItem. A draft image is resolved by matching its platform and uri
 * against the effect's draft resources. Style-code images come instead from the matching style
 * asset's refer image list. Titles come from the feature name mapping setting first, with a string
 * resource as fallback.
 */
package com.bytedance.dreamina.generateapi.model

import com.bytedance.dreamina.agreement.AigcRetResourceType
import com.bytedance.dreamina.agreement.DABlendAbilityName
import com.bytedance.dreamina.agreement.DACommonAssetType
import com.bytedance.dreamina.agreement.DADraft
import com.bytedance.dreamina.agreement.DAImageBlendAbilityItem
import com.bytedance.dreamina.agreement.DAImageResource
import com.bytedance.dreamina.agreement.DALipSyncMode
import com.bytedance.dreamina.streamprotocol.AigcDraftResource
import com.bytedance.dreamina.streamprotocol.EffectProcessNode
import com.bytedance.dreamina.streamprotocol.CommonAssetsReferImage
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.repository.custom.ResolutionValue
import com.bytedance.dreamina.repository.ext.aiEffectBaseComponent
import com.bytedance.dreamina.repository.ext.getCoverUrlByResolution
import com.bytedance.dreamina.repository.ext.imageBaseComponent
import com.bytedance.dreamina.repository.ext.lipSyncAbility
import com.bytedance.dreamina.repository.ext.parseDraft
import com.bytedance.dreamina.settings.generate.AiFeatureProcessTitles
import com.bytedance.dreamina.settings.generate.AiFeatureTitleConfig
import com.bytedance.dreamina.generateimpl.manager.feature.toDreaminaImageInfo
import com.bytedance.dreamina.settings.getSetting
import com.bytedance.dreamina.utils.ext.isNotNullOrEmpty
import com.bytedance.dreamina.utils.getString
import com.lemon.dreamina.R

/**
 * hq and hq480 give the high-quality label; every other mode, and a null receiver, gives the
 * standard label.
 */
fun DALipSyncMode?.lipSyncModeLabel(): String = when (this) {
    DALipSyncMode.hq, DALipSyncMode.hq480 -> getString(R.string.dreamina_lines_act_effect_label_high_quality)
    else -> getString(R.string.dreamina_lines_act_effect_label_standard)
}

/**
 * Yields null when the draft, image component, blend list, StyleCode item or its common asset is
 * missing; only the first StyleCode item counts.
 */
fun extractStyleCode(draft: DADraft?): String? {
    return draft?.imageBaseComponent()?.abilities?.blend
        ?.abilityList?.firstOrNull { it.name == DABlendAbilityName.StyleCode }
        ?.commonAsset?.assetCode
}

fun findStyleReferImages(
    resources: List<AigcDraftResource>?,
    styleCode: String?
): List<CommonAssetsReferImage>? {
    // With no resources or an empty style code there is nothing to match, so the caller adds no
    // style images.
    if (resources == null || styleCode.isNullOrEmpty()) return null
    // The first resource whose asset is a Style with the same code wins; it yields null when none
    // matches or that asset has no refer images.
    return resources.find {
        it.assetInfo?.assetType == DACommonAssetType.Style.value
                && it.assetInfo?.assetCode == styleCode
    }?.assetInfo?.referImageList
}

fun resolveImageInfo(
    image: DAImageResource?,
    resources: List<AigcDraftResource>?
): DreaminaImageInfo? {
    if (image == null || resources == null) return null
    // A resource matches only when both its platform equals the image's platform type value and
    // its key equals the image uri.
    return resources.find {
        it.platform == image.platformType.value && it.key == image.uri
    }?.imageInfo?.toDreaminaImageInfo()
}

fun DAImageBlendAbilityItem.blendItemLabel(hasMultipleFaceItems: Boolean): String {
    return when (name) {
        // Only the first control net entry's name picks the label, so every entry of one item
        // shares it; an unknown or missing name gives an empty label.
        DABlendAbilityName.ControlNet -> when (controlNetList?.firstOrNull()?.name ?: "") {
            "pose" -> getString(R.string.app_image_reference_option_pose)
            "canny" -> getString(R.string.app_image_reference_option_outline)
            "depth" -> getString(R.string.app_image_reference_option_depth)
            else -> ""
        }

        DABlendAbilityName.StyleReference -> getString(R.string.app_image_reference_option_style)
        DABlendAbilityName.StyleCode -> getString(R.string.dreamina_style_code_prefix) + commonAsset?.assetCode
        // The caller passes whether the draft holds more than one FaceGan item, so each face item
        // then gets the two-faces tag.
        DABlendAbilityName.FaceGan -> if (hasMultipleFaceItems) {
            getString(R.string.app_image_tag_2_faces)
        } else {
            getString(R.string.app_image_reference_option_face)
        }
        DABlendAbilityName.IpKeep -> getString(R.string.app_image_reference_option_character)
        DABlendAbilityName.ByteEdit -> getString(R.string.app_image_reference_option_smart)
        else -> getString(R.string.apr)
    }
}

fun collectRefImagePairs(
    draft: DADraft?,
    resources: List<AigcDraftResource>?
): List<Pair<DreaminaImageInfo?, String?>>? {
    if (draft == null) return null
    val component = draft.imageBaseComponent() ?: return null
    val result = mutableListOf<Pair<DreaminaImageInfo?, String?>>()
    // Counted once before the loop so all FaceGan labels agree; for example, two FaceGan items
    // make both labels the two-faces tag.
    val faceGanCount =
        component.abilities?.blend?.abilityList?.count { it.name == DABlendAbilityName.FaceGan } ?: 0
    val hasMultipleFaceItems = faceGanCount > 1
    component.abilities?.blend?.abilityList?.forEach { item ->
        val itemImages = item.imageList?.mapNotNull { resolveImageInfo(it, resources) }
        when (item.name) {
            DABlendAbilityName.ControlNet -> {
                // Adds one pair per control entry, using the image at imageIndex + 1 (a missing
                // index counts as 0); for example, imageIndex 0 takes itemImages[1]. An
                // out-of-range index still adds a pair with a null image.
                item.controlNetList?.forEach { control ->
                    result.add((itemImages?.getOrNull((control.imageIndex ?: 0) + 1)) to item.blendItemLabel(hasMultipleFaceItems))
                }
            }

            // Resolves the style reference's own image rather than the item's imageList.
            DABlendAbilityName.StyleReference -> {
                result.add(
                    item.styleReference?.image?.let { resolveImageInfo(it, resources) } to item.blendItemLabel(hasMultipleFaceItems)
                )
            }

            DABlendAbilityName.StyleCode -> {
                val tagText = getString(R.string.dreamina_style_code_prefix) + item.commonAsset?.assetCode
                // Adds one pair per refer image that has an image, all with the same tag; nothing
                // is added when no style resource matches.
                findStyleReferImages(resources, item.commonAsset?.assetCode)
                    ?.filter { it.image != null }
                    ?.forEach { styleImage ->
                        result.add(styleImage.image?.toDreaminaImageInfo() to tagText)
                    }
            }

            else -> {
                // Other abilities take the first resolved image, and the pair is added even when
                // that image is null.
                result.add((itemImages?.getOrNull(0)) to item.blendItemLabel(hasMultipleFaceItems))
            }
        }
    }
    return result
}

suspend fun blendCreationFlowItem(item: EffectProcessNode): CreationFlowItem? {
    // Falls back to an empty map when the setting has no mappings, so every title then uses its
    // fallback string.
    val featureNameMapping =
        getSetting<AiFeatureTitleConfig>(AiFeatureProcessTitles::class).nameMappings ?: emptyMap()
    // A node without an effect produces no flow item.
    val effect = item.effect ?: return null
    val generateType = effect.aigcImageParams?.generateType
    val coverImageUrl = effect.getCoverUrlByResolution(ResolutionValue.RES_360)
    val blendDraft = effect.parseDraft()
    val prompt = effect.aigcImageParams?.text2imageParams?.prompt?.removeHashMarkers() ?: ""
    val modelName = effect.aigcImageParams?.text2imageParams?.modelConfig?.modelName ?: ""
    val styleCode = extractStyleCode(blendDraft)
    // A non-empty style code overrides the feature mapping; for example, code "abc" gives the
    // style-code prefix followed by "abc".
    val title = if (styleCode.isNotNullOrEmpty()) {
        getString(R.string.dreamina_style_code_prefix) + styleCode
    } else {
        featureNameMapping[item.aiFeature] ?: getString(R.string.dreamina_anchor_context_image)
    }
    // Pairs without an image url are dropped; when the draft has a style code, every kept image is
    // marked isStyleCode, including non-style ones.
    val images = collectRefImagePairs(blendDraft, effect.aigcDraftResources)
        ?.filter { it.first?.imageUrl != null }
        ?.map { CreationFlowItem.RefImageInfo(it.first?.imageUrl, it.second, styleCode.isNotNullOrEmpty()) }
    return CreationFlowItem(
        item,
        generateType,
        item.startTs,
        images,
        title,
        modelName,
        prompt,
        coverImageUrl
    )
}

suspend fun aiEffectCreationFlowItem(item: EffectProcessNode): CreationFlowItem? {
    val featureNameMapping =
        getSetting<AiFeatureTitleConfig>(AiFeatureProcessTitles::class).nameMappings ?: emptyMap()
    val effect = item.effect ?: return null
    val generateType = effect.aigcImageParams?.generateType
    val coverImageUrl = effect.getCoverUrlByResolution(ResolutionValue.RES_360)
    val aiEffectDraft = effect.parseDraft()
    val abilities = aiEffectDraft?.aiEffectBaseComponent()?.abilities
    // The prompt is the first TEXT input with non-empty text, or an empty string.
    val prompt = abilities?.generate?.inputs
        ?.firstOrNull { it.resourceType == AigcRetResourceType.TEXT && it.text.isNotNullOrEmpty() }
        ?.text
        ?: ""
    // Only the first IMAGE input that has an image is used; it becomes an empty string when it is
    // missing or does not resolve.
    val refImageUrl = abilities?.generate?.inputs
        ?.firstOrNull { it.resourceType == AigcRetResourceType.IMAGE && it.image != null }
        ?.image
        ?.let { resolveImageInfo(it, effect.aigcDraftResources) }
        ?.imageUrl ?: ""
    // At most one reference image; the list is null rather than empty when there is no url.
    val refImages =
        if (refImageUrl.isNotNullOrEmpty()) listOf(
            CreationFlowItem.RefImageInfo(
                refImageUrl,
                getString(R.string.apr)
            )
        ) else null
    val modelName = effect.aiEffect?.name
    val title = featureNameMapping[item.aiFeature] ?: getString(R.string.aee)
    return CreationFlowItem(
        item,
        generateType,
        item.startTs,
        refImages,
        title,
        modelName,
        prompt,
        coverImageUrl
    )
}

/**
 * Unlike the other builders, the extra line built below goes into the model name slot of the item.
 */
suspend fun lipSyncCreationFlowItem(item: EffectProcessNode): CreationFlowItem? {
    val generateType = item.effect?.aigcImageParams?.generateType
    val featureNameMapping =
        getSetting<AiFeatureTitleConfig>(AiFeatureProcessTitles::class).nameMappings ?: emptyMap()
    val effect = item.effect ?: return null
    // Uses the same 360 resolution cover as the other builders.
    val coverImageUrl = effect.getCoverUrlByResolution(ResolutionValue.RES_360)
    val aiEffectDraft = effect.parseDraft()
    val lipSyncAbility = aiEffectDraft?.lipSyncAbility()
    val prompt = lipSyncAbility?.ttsContent ?: ""
    // Falls back to the effect's common cover url when the lip sync image is missing or does not
    // resolve.
    val refImageUrl = lipSyncAbility?.image?.let {
        resolveImageInfo(it, effect.aigcDraftResources)
    }?.imageUrl ?: effect.commonAttr?.coverUrl
    val modelName = lipSyncAbility?.audioToneId
    // A null mode short-circuits the call, so the subtitle is empty rather than the standard
    // label.
    val subtitle = lipSyncAbility?.mode?.lipSyncModeLabel() ?: ""
    // Both parts join with a middle dot; for example, mode hq and tone "t1" give the high-quality
    // label, a dot, then "t1". A tone without a mode gives an empty string.
    val extra = if (subtitle.isNotNullOrEmpty() && modelName.isNotNullOrEmpty()) {
        "$subtitle · $modelName"
    } else if (subtitle.isNotNullOrEmpty()) {
        subtitle
    } else {
        ""
    }
    // This list is never null, unlike the AI effect builder's list, which is null when there is no
    // image.
    val refImages = mutableListOf<CreationFlowItem.RefImageInfo>()
    if (refImageUrl.isNotNullOrEmpty()) refImages.add(CreationFlowItem.RefImageInfo(refImageUrl, getString(R.string.apr)))
    val title = featureNameMapping[item.aiFeature] ?: getString(R.string.dreamina_gen_nav_detail_func_lip_sync)
    return CreationFlowItem(
        item,
        generateType,
        item.startTs,
        refImages,
        title,
        extra,
        prompt,
        coverImageUrl
    )
}

/**
 * One step of a record's creation flow as the flow list shows it: the step's node, its generate
 * type and start time, the reference images with their labels, the title, the model (or the
 * step's extra line), the prompt and the cover.
 */
data class CreationFlowItem(
    val node: EffectProcessNode,
    val generateType: Int?,
    val startTs: Int?,
    val refImages: List<RefImageInfo>?,
    val title: String,
    val modelName: String?,
    val prompt: String,
    val coverUrl: String?
) {
    /** A reference image and its label; [isStyleCode] marks the images of a style code. */
    data class RefImageInfo(
        val imageUrl: String?,
        val label: String?,
        val isStyleCode: Boolean = false
    )
}
