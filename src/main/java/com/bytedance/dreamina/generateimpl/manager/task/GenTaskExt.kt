/*
 * Converts blend-ability request models and stream-protocol parameters into DA agreement objects,
 * and wraps one draft response. toBlendAbilityItem copies a ReqBlendAbility field by field and
 * hands nested entries to the small converters lower in the file. toBlendImageAbilityItem builds
 * the same kind of item from a BlendImageItem: it looks up the ability plugin to get the name, and
 * that name decides the image list. In the first path a null source list stays null, while the
 * second path always fills the face list, control-net list and style reference.
 */
package com.bytedance.dreamina.generateimpl.manager.task

import com.bytedance.dreamina.agreement.DABlendAbilityName
import com.bytedance.dreamina.agreement.DACommonAssetResource
import com.bytedance.dreamina.agreement.DAImageBlendAbilityItem
import com.bytedance.dreamina.agreement.DAImageControlNet
import com.bytedance.dreamina.agreement.DAImageFaceRecognize
import com.bytedance.dreamina.agreement.DAImageIpKeep
import com.bytedance.dreamina.agreement.DAImageResource
import com.bytedance.dreamina.agreement.DAImageStyleReference
import com.bytedance.dreamina.agreement.DAImageStyleStyleType
import com.bytedance.dreamina.agreement.DAResourceSourceFrom
import com.bytedance.dreamina.generateapi.model.aifeature.BlendImageItem
import com.bytedance.dreamina.generateimpl.imageref.plugin.RefAbilityPlugin
import com.bytedance.dreamina.generateimpl.imageref.plugin.defaultStrength
import com.bytedance.dreamina.generateimpl.imageref.plugin.refAbilityPluginMap
import com.bytedance.dreamina.generateimpl.imageref.plugin.toAbilityName
import com.bytedance.dreamina.generateimpl.imageref.plugin.toControlNetData
import com.bytedance.dreamina.generateimpl.util.toDAImageByteEdit
import com.bytedance.dreamina.generateimpl.util.toDAImageByteEditCommon
import com.bytedance.dreamina.generateimpl.util.toDAImageIpKeep
import com.bytedance.dreamina.network.request.DreaminaResponse
import com.bytedance.dreamina.streamprotocol.ControlNetParams
import com.bytedance.dreamina.protocol.api.GenerateByDraftData
import com.bytedance.dreamina.protocol.api.GenerateByDraftResp
import com.bytedance.dreamina.streamprotocol.MCommonAssets
import com.bytedance.dreamina.protocol.api.ReqBlendAbility
import com.bytedance.dreamina.protocol.api.StyleReference
import com.bytedance.dreamina.streamprotocol.FaceRecognize
import com.bytedance.dreamina.streamprotocol.IpKeepParam
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.generateimpl.manager.feature.toDreaminaImageInfo
import com.bytedance.dreamina.repository.ext.toReqImageInfo

fun ReqBlendAbility.toBlendAbilityItem(): DAImageBlendAbilityItem {
    // The map is keyed by the raw name string, and the safe cast gives null when there is no entry
    // or the entry is not a RefAbilityPlugin.
    val metaData = refAbilityPluginMap()[name] as? RefAbilityPlugin
    // Falls back to the ability name string when no plugin is registered for it
    val name =
        (metaData?.abilityName ?: if (name == "control_net") DABlendAbilityName.ControlNet else DABlendAbilityName.Unknown)

    return DAImageBlendAbilityItem().also {
        it.name = name
        // Both imageUriList and imageList come from the same source URIs, so they match in length
        // and order; each URI in imageList is marked as an upload.
        it.imageUriList = imageUriList?.toMutableList()
        it.imageList = imageUriList?.map { uri -> uri.toUploadImageResource() }?.toMutableList()
        // Face data is nested, and the list-of-lists shape is kept as it is in the converted item.
        it.faceRecognizeList = faceRecognizeList?.map { l -> l.map { k -> k.toFaceRecognize() }.toMutableList() }?.toMutableList()
        it.imageWeightList = imageWeightList?.toMutableList()
        it.controlNetList = controlNetList?.map { k -> k.toControlNet() }?.toMutableList()
        it.extra = extra
        it.strength = strength
        it.maskIndex = maskIndex
        it.ipKeepList = ipKeepList?.map { k -> k.toIpKeep() }?.toMutableList()
        it.styleReference = styleReference?.toStyleReference()
        it.commonAsset = commonAsset?.toCommonAssetResource()
        it.mixIpKeepByteEdit = mixIpKeepByteEdit
        it.byteEdit = byteEdit?.toDAImageByteEdit()
    }
}

/**
 * draftVersion is only read when this item has no strength of its own.
 */
fun BlendImageItem.toBlendImageAbilityItem(draftVersion: String): DAImageBlendAbilityItem {
    val abilityName = this.toAbilityName()
    val abilityMetaData = refAbilityPluginMap()[abilityName] as? RefAbilityPlugin
    // This is null when no plugin matches, so the item gets a null name and takes the single-image
    // branch.
    val name = abilityMetaData?.abilityName

    // ControlNet uses the origin image twice followed by the effect image
    val imageList = if (name == DABlendAbilityName.ControlNet) {
        // If there is no control-net data or preview, an empty DreaminaImageInfo fills the slot,
        // so the list always has three entries.
        val params = this.toControlNetData(abilityName)
        val effectImage = params?.previewImage ?: DreaminaImageInfo()
        listOf(originImage, originImage, effectImage).toMutableList()
    } else {
        listOf(originImage)
    }
    return DAImageBlendAbilityItem().also {
        it.name = name
        // A null URI becomes an empty string, so the indexes here stay in line with imageList.
        it.imageUriList = imageList.map { image -> image.imageUri ?: "" }.toMutableList()
        it.imageList = imageList.map { image -> image.toReqImageInfo() }.toMutableList()

        val faceRecognizes = faceData?.map { v -> v.toFaceRecognize() }?.toMutableList() ?: mutableListOf()
        // All faces go into one inner list, whatever the number of images.
        it.faceRecognizeList = mutableListOf(faceRecognizes)

        // Strength falls back to 0.8 here, unlike the item strength below. imageIndex 0 points at
        // the first origin image. Every ability gets exactly one control-net entry.
        val cn = ControlNetParams(name = controlNetName, strength = strength ?: 0.8, imageIndex = 0).toControlNet()
        it.controlNetList = mutableListOf(cn)

        it.strength = this.strength ?: this.defaultStrength(draftVersion)
        it.ipKeepList = ipKeepData?.map { k -> k.toDAImageIpKeep() }?.toMutableList()
        // Only the image is set on this style reference, and the origin image is always used.
        it.styleReference = DAImageStyleReference().also { ref ->
            ref.image = originImage.toReqImageInfo()
        }

        it.commonAsset = assetsData?.toCommonAssetResource()
        it.mixIpKeepByteEdit = mixIpKeepByteEdit
        it.byteEdit = byteEdit?.toDAImageByteEditCommon()
    }
}

/**
 * Null strings become empty strings. A null or non-numeric systime, such as "abc", becomes 0L.
 */
@Deprecated("Sys time is string")
fun GenerateByDraftResp.toDreaminaResponse(): DreaminaResponse<GenerateByDraftData> =
    DreaminaResponse(
        ret ?: "",
        errmsg ?: "",
        data,
        systime = systime?.toLongOrNull() ?: 0L,
        logid = logid ?: ""
    )

fun String.toUploadImageResource(): DAImageResource = DAImageResource().also {
    it.sourceFrom = DAResourceSourceFrom.upload
    it.uri = this
}

/**
 * Only exactly 214 maps to Customize; every other value gives Default.
 */
fun Int.toImageStyleType() =
    if (this == 214) DAImageStyleStyleType.Customize else DAImageStyleStyleType.Default

fun ControlNetParams.toControlNet() = DAImageControlNet().also {
    it.name = name
    it.strength = strength
    it.imageIndex = imageIndex
    it.maskIndex = maskIndex
}

fun FaceRecognize.toFaceRecognize() = DAImageFaceRecognize().also {
    it.keypoint = keypoint?.toMutableList()
    it.faceRect = faceRect?.toMutableList()
    it.isSelected = isSelected
}

fun IpKeepParam.toIpKeep() = DAImageIpKeep().also {
    it.description = description
    it.refIpWeight = refIpWeight
    it.refIdWeight = refIdWeight
    // A character id that does not parse as a Long, or is null, becomes null.
    it.characterId = characterId?.toLongOrNull()
    it.characterName = characterName
}

fun StyleReference.toStyleReference() = DAImageStyleReference().also {
    it.styleWeight = styleWeight
    // The protocol image is first turned into a DreaminaImageInfo and then into the request image
    // form.
    it.image = image?.toDreaminaImageInfo()?.toReqImageInfo()
    it.styleItemId = styleItemId
    it.styleTitle = styleTitle
    it.styleTitleStarlingKey = styleTitleStarlingKey
    it.styleType = styleType?.toImageStyleType()
}

fun MCommonAssets.toCommonAssetResource() = DACommonAssetResource().also {
    // A null asset code becomes an empty string, so the field is never null.
    it.assetCode = assetCode ?: ""
}
