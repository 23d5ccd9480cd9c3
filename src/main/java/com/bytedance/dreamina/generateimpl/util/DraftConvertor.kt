/*
 * Converts image-editing, character, style and AI-effect settings between the draft agreement
 * models (the DA* types) and the stream and request protocol models, in both directions. Draft
 * image resources carry only a platform and a URI, so the lookup helpers resolve them against the
 * AigcDraftResource list that comes with the data before the image info can be filled in.
 * buildAIEffectParams ties these together. It picks the draft's main component, checks that it is
 * an AI-effect image or video component, and turns the component's generate inputs into a map of
 * input parameters keyed by input uuid.
 */
package com.bytedance.dreamina.generateimpl.util

import com.bytedance.dreamina.agreement.AigcRetResourceType
import com.bytedance.dreamina.agreement.DAAIEffectBaseComponent
import com.bytedance.dreamina.agreement.DAAIGCGenerateType
import com.bytedance.dreamina.agreement.DADraft
import com.bytedance.dreamina.agreement.DAImageByteEdit
import com.bytedance.dreamina.agreement.DAImageControlNet
import com.bytedance.dreamina.agreement.DAImageFaceRecognize
import com.bytedance.dreamina.agreement.DAImageIpKeep
import com.bytedance.dreamina.agreement.DAImageResource
import com.bytedance.dreamina.agreement.DAImageStyleReference
import com.bytedance.dreamina.agreement.DAImageStyleStyleType
import com.bytedance.dreamina.agreement.DAReqImageInfo
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.MakeSameTemplateInfo
import com.bytedance.dreamina.generateapi.model.aifeature.AIEffectParams
import com.bytedance.dreamina.generateapi.model.aifeature.InputParams
import com.bytedance.dreamina.streamprotocol.AIEffect
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.streamprotocol.AigcDraftResource
import com.bytedance.dreamina.streamprotocol.ByteEdit
import com.bytedance.dreamina.streamprotocol.ControlNetParams
import com.bytedance.dreamina.streamprotocol.ImageInfo
import com.bytedance.dreamina.streamprotocol.IpKeepParam
import com.bytedance.dreamina.protocol.api.StyleReference
import com.bytedance.dreamina.streamprotocol.FaceRecognize
import com.bytedance.dreamina.protocol.common.ReqImageInfo
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.repository.custom.toMockImageInfo
import com.bytedance.dreamina.generateimpl.manager.feature.toDreaminaImageInfo
import com.bytedance.dreamina.repository.ext.toReqImageInfo
import com.bytedance.dreamina.utils.ext.isNotNullOrEmpty

/**
 * The null-safe chain returns null when the receiver, abilities or generate is missing, so callers
 * need no null checks of their own.
 */
internal fun DAAIEffectBaseComponent?.extractAiEffectId(): Long? {
    return this?.abilities?.generate?.aiEffectID
}

/**
 * 提取 seed
 *
 * @receiver DAAIEffectBaseComponent 组件数据
 * @return Long? 生成使用的随机种子，null 表示未设置
 */
internal fun DAAIEffectBaseComponent?.extractSeed(): Long? {
    return this?.abilities?.generate?.seed
}

/**
 * 映射 DAImageControlNet -> ControlNetParams
 */
internal fun DAImageControlNet.toControlNetParams(): ControlNetParams {
    return ControlNetParams(
        name = this.name,
        strength = this.strength,
        imageIndex = this.imageIndex,
        maskIndex = this.maskIndex
    )
}

/**
 * 映射 DAImageFaceRecognize -> FaceRecognize
 */
internal fun DAImageFaceRecognize.toFaceRecognize(): FaceRecognize {
    return FaceRecognize(
        keypoint = this.keypoint,
        faceRect = this.faceRect,
        isSelected = this.isSelected,
    )
}

internal fun ByteEdit.toDAImageByteEdit(): DAImageByteEdit {
    return DAImageByteEdit().apply {
        // Each image goes from stream ImageInfo to DreaminaImageInfo and then to ReqImageInfo, and
        // stays null when the source field is null.
        origin = this@toDAImageByteEdit.origin?.toDreaminaImageInfo()?.toReqImageInfo()
        mask = this@toDAImageByteEdit.mask?.toDreaminaImageInfo()?.toReqImageInfo()
    }
}

internal fun com.bytedance.dreamina.streamprotocol.ByteEdit.toDAImageByteEditCommon(): DAImageByteEdit {
    return DAImageByteEdit().apply {
        origin = this@toDAImageByteEditCommon.origin?.toDreaminaImageInfo()?.toReqImageInfo()
        mask = this@toDAImageByteEditCommon.mask?.toDreaminaImageInfo()?.toReqImageInfo()
    }
}

internal fun IpKeepParam.toDAImageIpKeep(): DAImageIpKeep {
    return DAImageIpKeep().apply {
        description = this@toDAImageIpKeep.description
        // The string id is parsed leniently. For example, "123" becomes 123L, while "abc" or an
        // empty id becomes null rather than throwing.
        characterId = this@toDAImageIpKeep.characterId?.toLongOrNull()
        characterName = this@toDAImageIpKeep.characterName
        refIpWeight = this@toDAImageIpKeep.refIpWeight
        refIdWeight = this@toDAImageIpKeep.refIdWeight
    }
}

internal fun DAImageIpKeep.toIpKeepParam(): IpKeepParam {
    // The arguments are positional, so their order must match IpKeepParam's constructor. A Long id
    // comes back as its decimal string, which reverses toDAImageIpKeep for numeric ids.
    return IpKeepParam(
        this.description,
        this.characterId?.toString(),
        this.characterName,
        this.refIpWeight,
        this.refIdWeight
    )
}

internal fun DAReqImageInfo?.toReqImageInfo(): ReqImageInfo? {
    val info = this ?: return null
    return ReqImageInfo(
        height = info.height,
        width = info.width,
        format = info.format,
        resolutionType = info.resolutionType?.value,
    )
}

internal fun DAImageByteEdit.toByteEdit(
    resources: List<AigcDraftResource>?,
): com.bytedance.dreamina.streamprotocol.ByteEdit {
    return com.bytedance.dreamina.streamprotocol.ByteEdit(
        origin = origin?.findDreaminaImageInfo(resources)?.toMockImageInfo(),
        mask = mask?.findDreaminaImageInfo(resources)?.toMockImageInfo()
    )
}

internal fun DAImageStyleReference.toStyleReference(
    resources: List<AigcDraftResource>?
): StyleReference {
    return StyleReference(
        styleWeight = this.styleWeight,
        image = this.image?.findImageInfo(resources),
        styleItemId = this.styleItemId,
        styleTitle = this.styleTitle,
        styleTitleStarlingKey = this.styleTitleStarlingKey,
        styleType = this.styleType?.styleTypeCode(),
    )
}

internal fun DAImageResource?.findDreaminaImageInfo(
    resources: List<AigcDraftResource>?
): DreaminaImageInfo? {
    val resource = this ?: return null
    // The first resource whose platform equals the raw platformType value and whose key equals the
    // resource URI wins. A null list or no match yields null.
    val matched = resources?.find {
        it.platform == resource.platformType.value && it.key == resource.uri
    } ?: return null

    return matched.imageInfo?.toDreaminaImageInfo()
}

internal fun DAImageResource?.findImageInfo(
    resources: List<AigcDraftResource>?
): ImageInfo? {
    val resource = this ?: return null
    val matched = resources?.find {
        it.platform == resource.platformType.value && it.key == resource.uri
    } ?: return null
    return matched.imageInfo
}

/**
 * 构建 AI 效果参数
 *
 * @param data AIGC 数据
 * @param reportData 上报数据（可选，为 null 时使用默认值）
 * @param redirectInfo MakeSameTemplateInfo 对象（可选）
 * @param draft 已提取的草稿（为 null 时返回 null）
 * @param throwOnError 为 true 时使用 currentComponent 且要求 data.aiEffect 存在
 */
internal fun buildAIEffectParams(
    data: AigcData,
    reportData: GenerateReportData?,
    redirectInfo: MakeSameTemplateInfo?,
    draft: DADraft?,
    throwOnError: Boolean,
): AIEffectParams? {
    if (draft == null) return null
    val component = if (throwOnError) {
        draft.findMainComponent()
    } else {
        // With throwOnError set, a null main component is not returned early. It still fails the
        // type check below, so both modes end in null.
        draft.findMainComponent() ?: return null
    }
    if (component !is DAAIEffectBaseComponent) return null
    val targetTypes = arrayOf(DAAIGCGenerateType.aIEffectWorkImage, DAAIGCGenerateType.aIEffectWorkVideo)
    // Only the AI-effect image and video generate types pass. Any other component type gives null.
    val matchedType = targetTypes.firstOrNull { it == component.aigcGenerateType } ?: return null
    val generate = component.abilities?.generate ?: return null
    // throwOnError=true 时，data.aiEffect 必须存在；false 时可选
    var aiEffect = data.aiEffect ?: if (throwOnError) return null else null
    // Image maps to 30 and video to 31. The else branch cannot be reached, because matchedType is
    // always one of the two target types.
    val generateType = when (matchedType) {
        DAAIGCGenerateType.aIEffectWorkImage -> 30
        DAAIGCGenerateType.aIEffectWorkVideo -> 31
        else -> 30
    }
    // The fallback is used only when throwOnError is false and data carried no aiEffect. It builds
    // one from the component's numeric effect id, turned into a string, and its effect name.
    aiEffect = aiEffect ?: AIEffect(
        aiEffectId = generate.aiEffectID?.toString(),
        name = generate.aiEffectName
    )
    // 处理 inputParams（根据 inputs 列表）
    val inputParams = generate.inputs?.associate { input ->
        val key = input.uuid ?: ""
        val inputParam = when (input.resourceType) {
            AigcRetResourceType.IMAGE -> {
                // The URL comes from the matched draft resource, while the URI, size and format
                // come from the input image itself.
                val imageInfo = input.image.findDreaminaImageInfo(data.resources)
                InputParams(
                    resourceType = input.resourceType,
                    imageUri = input.image?.uri,
                    imageUrl = imageInfo?.imageUrl,
                    // 从原始 input.image 提取尺寸和格式（如果存在）
                    width = input.image?.width,
                    height = input.image?.height,
                    format = input.image?.format
                )
            }
            AigcRetResourceType.TEXT -> InputParams(
                resourceType = input.resourceType,
                inputText = input.text
            )
            else -> InputParams()
        }
        key to inputParam
    }?.filter { (key, value) ->
        key.isNotNullOrEmpty() && value.resourceType != null
    }
    return AIEffectParams(
        generateType = generateType,
        aiEffect = aiEffect,
        inputParamsMap = inputParams,
        templateInfo = redirectInfo,
        reportData = reportData ?: GenerateReportData()
    )
}
