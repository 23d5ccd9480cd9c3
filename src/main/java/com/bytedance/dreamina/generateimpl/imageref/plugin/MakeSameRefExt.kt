package com.bytedance.dreamina.generateimpl.imageref.plugin

import com.bytedance.dreamina.generateapi.model.aifeature.BlendImageItem
import com.bytedance.dreamina.generateimpl.util.ModelConfigManager
import com.bytedance.dreamina.generateimpl.util.ModelFetchState
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.repository.ext.isAigcFlowValid
import com.bytedance.dreamina.streamprotocol.EffectItem
import com.bytedance.dreamina.streamprotocol.FaceRecognize
import com.bytedance.dreamina.streamprotocol.MCommonAssets

/** The item runs an AIGC flow that this client cannot run, so it can't be made again. */
fun EffectItem.isAigcSwitchOpen(): Boolean = aigcFlow != null && !isAigcFlowValid()

/** The post shows the parameters it was generated with, which making the same starts from. */
fun EffectItem.isPublishVisible(): Boolean = aigcImageParams != null || aiEffect != null

/** A video item whose model the video config no longer lists. */
fun EffectItem.isUnsupportedGenVideoModel(): Boolean =
    aigcImageParams?.text2videoParams?.modelReqKey?.let {
        ModelConfigManager.getModelConfig(it).first == ModelFetchState.STATE_IS_REMOVED
    } ?: false

/** The item's tags, comma-separated in its common attributes. */
fun EffectItem.getTagList(): List<String> =
    commonAttr?.ugTag?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()

fun EffectItem.isImmersiveTemplate(): Boolean = extra?.templateType == "immersive"

/** The item's own reference image (the image its byte edit started from); null when it has none. */
fun EffectItem.toBlendImageItems(): List<BlendImageItem>? =
    aigcImageParams?.byteEditParams?.takeIf { !it.uri.isNullOrEmpty() }?.let {
        listOf(BlendImageItem(imageAbility = "byte_edit", originImage = DreaminaImageInfo(imageUri = it.uri), strength = it.strength))
    }

private fun MCommonAssets.refersTo(item: BlendImageItem): Boolean =
    referImageList.orEmpty().any { ref ->
        val uri = ref.image?.imageUri
        !uri.isNullOrEmpty() && uri == item.originImage.imageUri
    }

/** Each reference that a published asset stands for is replaced by that asset. */
fun List<BlendImageItem>.mergePublishAssets(assets: List<MCommonAssets>?): List<BlendImageItem> {
    if (assets.isNullOrEmpty()) return this
    return map { item ->
        assets.firstOrNull { it.refersTo(item) }?.let { item.copy(assetsData = it, id = "asset_${it.assetCode}") } ?: item
    }
}

/**
 * The references that a published asset stands for once merged ([mergePublishAssets]), each under its
 * own id: those the record's picture can't take the place of. Null for an empty list, which holds no
 * reference to go on from.
 */
fun List<BlendImageItem>.mergeWithPublishAssets(assets: List<MCommonAssets>?): List<BlendImageItem>? {
    if (isEmpty()) return null
    return zip(mergePublishAssets(assets)).filter { (_, merged) -> merged.assetsData != null }.map { it.first }
}

/** The list still holds [item] itself, not a published asset in its place. */
fun List<BlendImageItem>.notContainsPublish(item: BlendImageItem): Boolean =
    any { it.id == item.id && it.assetsData == null }

fun List<BlendImageItem>.containsBlendImageItem(item: BlendImageItem): Boolean = any { it.id == item.id }

/**
 * Published assets are named in the prompt by their code; a code whose asset stands for none of
 * the [refs] is taken out, as the panel carries no such asset.
 */
fun String.replaceAssetRefs(assets: List<MCommonAssets>?, refs: List<BlendImageItem>?): String =
    assets.orEmpty().fold(this) { text, asset ->
        val code = asset.assetCode
        if (code.isNullOrEmpty() || refs.orEmpty().any { asset.refersTo(it) }) text else text.replace(code, "")
    }.trim()

/** A ControlNet reference goes by its control (pose, depth, canny), any other by its ability. */
fun BlendImageItem.blendTypeName(): String? = if (imageAbility == "control_net") controlNetName else imageAbility

/** The detected faces, the one at [selectedIndex] chosen. */
fun List<FaceRecognize>.toFaceRecognizeList(selectedIndex: Int): List<FaceRecognize> =
    mapIndexed { index, face -> face.copy(isSelected = index == selectedIndex) }
