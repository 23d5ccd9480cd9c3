package com.bytedance.dreamina.dml

import com.bytedance.dreamina.agreement.DABlendAbilityName
import com.bytedance.dreamina.agreement.DAImageBlendAbilityItem
import com.bytedance.dreamina.agreement.DAImageByteEdit
import com.bytedance.dreamina.agreement.DAImageControlNet
import com.bytedance.dreamina.agreement.DAImageInfo
import com.bytedance.dreamina.agreement.DAImageResource
import com.bytedance.dreamina.agreement.DAImageStyleReference
import com.bytedance.dreamina.streamprotocol.AigcData

/** A draft image as a record shows it: its size from the draft, its url from the record's resources. */
private fun DAImageResource.toImageInfo(data: AigcData): DAImageInfo {
    val url = data.resources?.find { it.key == uri }?.imageInfo?.let { it.imageUrl ?: it.originUrl }
    return DAImageInfo(url = url, width = width, height = height, imageUri = uri, format = format)
}

class DMLByteEditBlendImageModel(
    abilityName: DABlendAbilityName?,
    val originImage: DAImageInfo?,
    val strength: Double?,
    val byteEdit: DAImageByteEdit?,
) : DMLAigcDataBlendImageModel(abilityName, originImage)

class DMLControlNetBlendImageModel(
    abilityName: DABlendAbilityName?,
    imageInfo: DAImageInfo?,
    val controlNet: DAImageControlNet?,
    val previewImageInfo: DAImageInfo?,
) : DMLAigcDataBlendImageModel(abilityName, imageInfo)

class DMLStyleBlendImageModel(
    val abilityType: DABlendAbilityName?,
    val image: DAImageInfo?,
    val styleReference: DAImageStyleReference?,
) : DMLAigcDataBlendImageModel(abilityType, image)

/** Byte edit: the first image of the ability, with its strength and mask. */
class DMLByteEditBlendAbilityPlugin : DMLBlendImageAbilityPlugin() {
    override fun buildModel(blendItem: DAImageBlendAbilityItem, originAigcData: AigcData, dmlAigcData: DMLAigcData?) =
        DMLByteEditBlendImageModel(blendItem.name, blendItem.imageList?.firstOrNull()?.toImageInfo(originAigcData), blendItem.strength, blendItem.byteEdit)
}

/** One ControlNet kind: the origin image first, its effect image after the image index of its entry. */
class DMLControlNetBlendAbilityPlugin(private val cnName: String) : DMLBlendImageAbilityPlugin() {
    override fun buildModel(blendItem: DAImageBlendAbilityItem, originAigcData: AigcData, dmlAigcData: DMLAigcData?): DMLAigcDataBlendImageModel? {
        val cn = blendItem.controlNetList?.find { it.name == cnName } ?: return null
        val images = blendItem.imageList ?: return null
        return DMLControlNetBlendImageModel(
            blendItem.name,
            images.firstOrNull()?.toImageInfo(originAigcData),
            cn,
            images.getOrNull((cn.imageIndex ?: 0) + 1)?.toImageInfo(originAigcData),
        )
    }
}

/** Style reference: the image of the ability's style reference, with its weight. */
class DMLStyleReferenceBlendAbilityPlugin : DMLBlendImageAbilityPlugin() {
    override fun buildModel(blendItem: DAImageBlendAbilityItem, originAigcData: AigcData, dmlAigcData: DMLAigcData?) =
        DMLStyleBlendImageModel(blendItem.name, blendItem.styleReference?.image?.toImageInfo(originAigcData), blendItem.styleReference)
}
