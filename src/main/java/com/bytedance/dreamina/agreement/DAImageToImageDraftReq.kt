package com.bytedance.dreamina.agreement

/**
 * Input for DAImageToImageDraftBuilder: the blend of a prompt with reference-image abilities.
 */
data class DAImageToImageDraftReq(
    override var aigcGenType: DAAIGCGenerateType? = DAAIGCGenerateType.blend,
    override var aigcMode: DAAIGCMode? = null,
    override var metaData: DADraftMetadata? = null,
    override var refInfo: DARefInfo? = null,
    override var localMockData: DADraftMockData? = null,
    val modelKey: String? = null,
    val prompt: String? = null,
    val sampleStrength: Double? = null,
    val largeImageInfo: DATargetImageInfo? = null,
    val promptPlaceholderInfoList: List<DABlendPromptPlaceHolderInfo>? = null,
    val blendAbilities: List<DAImageBlendAbilityItem>? = null,
    val generateOption: DAImageGenerateOption? = null,
) : DADraftBuildReq
