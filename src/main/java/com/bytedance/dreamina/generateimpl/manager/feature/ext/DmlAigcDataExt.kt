/*
 * Converts DAImageInfo and DAImageStyleReference into the protocol image, style and origin types.
 * It also reads reference record fields from a DMLAigcData wrapper. ApiImageInfo is the same
 * ImageInfo class under an alias.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.ext

import com.bytedance.dreamina.agreement.DAImageInfo
import com.bytedance.dreamina.agreement.DAImageStyleReference
import com.bytedance.dreamina.dml.DMLAigcData
import com.bytedance.dreamina.generateimpl.util.styleTypeCode
import com.bytedance.dreamina.streamprotocol.OriginItem
import com.bytedance.dreamina.protocol.api.StyleReference
import com.bytedance.dreamina.streamprotocol.CommonAssetsReferImage
import com.bytedance.dreamina.streamprotocol.ImageInfo
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.streamprotocol.ImageInfo as ApiImageInfo

public fun DAImageInfo.toDreaminaImageInfo(): DreaminaImageInfo {
    return DreaminaImageInfo(imageUri, url, width, height, format)
}

/**
 * Each image field is null when image is null, while weight and titles pass through unchanged.
 * styleType is converted with styleTypeCode, and stays null when absent.
 */
public fun DAImageStyleReference.toStyleReference(): StyleReference {
    return StyleReference(
        styleWeight = styleWeight,
        image = ApiImageInfo(
            imageUri = image?.uri,
            width = image?.width,
            height = image?.height,
            format = image?.format,
        ),
        styleItemId = styleItemId,
        styleTitle = styleTitle,
        styleTitleStarlingKey = styleTitleStarlingKey,
        styleType = styleType?.styleTypeCode(),
    )
}

public fun DAImageInfo.toCommonAssetsReferImage(): CommonAssetsReferImage {
    return CommonAssetsReferImage(
        image = toImageInfo(),
    )
}

/**
 * Arguments are positional, so they depend on the constructor order uri, url, width, height,
 * format.
 */
public fun DAImageInfo.toImageInfo(): ImageInfo {
    return ImageInfo(imageUri, url, width, height, format)
}

/**
 * Unlike toImageInfo, this drops the url.
 */
public fun DAImageInfo.toOriginItem(): OriginItem {
    return OriginItem(
        uri = imageUri,
        width = width,
        height = height,
        format = format,
    )
}

/**
 * Each accessor returns null when refRecordInfo is absent. wrapper and refInfo are read without
 * null checks.
 */
public fun DMLAigcData.getRefRecordId(): String? {
    return wrapper.refInfo.refRecordInfo?.refGenerateId
}

/**
 * Returns refHistoryId.
 */
public fun DMLAigcData.getRefRecordType(): String? {
    return wrapper.refInfo.refRecordInfo?.refHistoryId
}

/**
 * Returns refItemId.
 */
public fun DMLAigcData.getRefRecordName(): String? {
    return wrapper.refInfo.refRecordInfo?.refItemId
}

public fun DMLAigcData.getRefOriginItem(): OriginItem? {
    return wrapper.refInfo.refRecordInfo?.refImageInfo?.toOriginItem()
}
