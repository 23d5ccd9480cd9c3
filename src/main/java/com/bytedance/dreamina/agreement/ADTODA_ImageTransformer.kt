/*
 * Converts parsed image metadata, plus an optional effect item, into a DADraft whose main
 * component describes one image-generation request. The constructor parses both JSON strings.
 * buildDraft then gets the chain of generate types from getGenerateTypes, walks it oldest first,
 * and calls the matching build…Component method. Each of those methods overwrites the shared
 * draft's mainComponent, so the last type whose params are present decides the result. The
 * companion-object helpers do the field-by-field mapping into abilities, core params and post-edit
 * params. They read the instance's imageMetaData through the transformer argument and use its
 * helpers for ratios, image resources and ability names.
 */
package com.bytedance.dreamina.agreement

import byted.tsn.foundation.Math
import byted.tsn.foundation.TSNNumberConverter
import byted.tsn.foundation.length
import byted.tsn.foundation.push
import byted.tsn.foundation.getAt

/**
 * Each instance wraps one metadata record. Call buildDraft after construction, because the
 * component builders only fill the private draft and never return it.
 */
class ADTODA_ImageTransformer {

    /**
     * The draft is shared by every build…Component method and is never reassigned here. Repeated
     * buildDraft calls therefore write into, and return, the same object.
     */
    private var draft: DADraft = DADraft()
    /**
     * Set in the constructor before any other member can run, so every method may read it without
     * an initialization check.
     */
    lateinit var imageMetaData: TMAIGCImageMetaData
    /**
     * Stays null when no effect JSON is given. getImageRatio then falls back to the text2image
     * ratio.
     */
    var effectItem: TMAIGCEffectItem? = null

    /**
     * Both JSON strings are parsed eagerly here, so any parsing failure surfaces at construction
     * rather than during buildDraft.
     */
    constructor(imageMetaDataJSONString: String, effectJSONString: String?) {
        imageMetaData = TMAIGCImageMetaData(imageMetaDataJSONString)
        if (effectJSONString != null) {
            effectItem = TMAIGCEffectItem(effectJSONString)
        }
    }

    /**
     * These helpers are stateless. They take the transformer explicitly so they can read its
     * imageMetaData and call its conversion methods.
     */
    companion object {
        /**
         * Builds a painting ability in which the mask URI selects the region to remove. Its core
         * and post-edit params come from the two helpers below.
         */
        fun buildInPaintingRemoveAbilities(
            params: TMAIGCInPaintingRemoveParams,
            transformer: ADTODA_ImageTransformer
        ): DAImageGenerateAbilities {
            val abilities = DAImageGenerateAbilities()
            val buildPainting = DAImagePaintingAbility()
            buildPainting.coreParam = buildInPaintingRemoveCoreParam(transformer, params)
            buildPainting.posteditParam = buildInPaintingRemovePostEditParam(params)
            buildPainting.maskUri = params.mask_uri
            abilities.painting = buildPainting
            return abilities
        }

        fun buildInPaintingRemoveCoreParam(
            transformer: ADTODA_ImageTransformer,
            params: TMAIGCInPaintingRemoveParams
        ): DAGenCoreParam {
            val coreParam = DAGenCoreParam()
            // The text2image prompt of the stored metadata wins; the origin prompt of the remove
            // params is used only when there is no text2image prompt.
            coreParam.prompt = transformer.imageMetaData.text2image_params?.prompt ?: params.origin_prompt
            // buildReqImageInfo always returns an object. With no text2image large image info,
            // every field of that object is null.
            coreParam.largeImageInfo = transformer.buildReqImageInfo(
                transformer.imageMetaData.text2image_params?.large_image_info
            )
            return coreParam
        }

        /**
         * The post-edit params tag the request with its edit type and point it at the source item
         * it edits.
         */
        fun buildInPaintingRemovePostEditParam(
            params: TMAIGCInPaintingRemoveParams
        ): DAPostEditParam {
            val postEdit = DAPostEditParam()
            postEdit.generateType = DAAIGCGenerateType.inPaintingRemove
            postEdit.itemId = params.origin_item_id
            return postEdit
        }

        fun buildOutPaintingPostEditParam(
            params: TMAIGCOutPaintingParams
        ): DAPostEditParam {
            val postEdit = DAPostEditParam()
            postEdit.generateType = DAAIGCGenerateType.outPainting
            postEdit.itemId = params.origin_item_id
            return postEdit
        }

        /**
         * Unlike the other post-edit builders, this one takes no params object. The source item id
         * is found through the metadata's generate type.
         */
        fun buildNormalHdPostEditParam(
            transformer: ADTODA_ImageTransformer
        ): DAPostEditParam {
            val postEdit = DAPostEditParam()
            postEdit.generateType = DAAIGCGenerateType.normalHD
            // If the generate type is, for example, OutPainting, this id comes from
            // out_painting_params and not from normal_hd_params.
            postEdit.itemId = resolveOriginItemId(transformer)
            return postEdit
        }

        fun buildSuperResolutionPostEditParam(
            params: TMAIGCSuperResolutionParams
        ): DAPostEditParam {
            val postEdit = DAPostEditParam()
            postEdit.generateType = DAAIGCGenerateType.superResolution
            postEdit.itemId = params.origin_item_id
            return postEdit
        }

        /**
         * Super resolution carries only post-edit params; it has no core param or mask.
         */
        fun buildSuperResolutionAbilities(
            params: TMAIGCSuperResolutionParams
        ): DAImageGenerateAbilities {
            val abilities = DAImageGenerateAbilities()
            val buildSuperResolution = DAImageSuperResolutionAbility()
            buildSuperResolution.posteditParam = buildSuperResolutionPostEditParam(params)
            abilities.superResolution = buildSuperResolution
            return abilities
        }

        /**
         * The normal-HD ability also carries only post-edit params.
         */
        fun buildNormalHdAbilities(transformer: ADTODA_ImageTransformer): DAImageGenerateAbilities {
            val abilities = DAImageGenerateAbilities()
            val buildPainting = DAImageNormalHDAbility()
            buildPainting.posteditParam = buildNormalHdPostEditParam(transformer)
            abilities.normalHD = buildPainting
            return abilities
        }

        /**
         * Uses the same prompt and large-image rules as the other painting core params: the
         * text2image prompt first, then the origin prompt.
         */
        fun buildOutPaintingCoreParam(
            transformer: ADTODA_ImageTransformer,
            params: TMAIGCOutPaintingParams
        ): DAGenCoreParam {
            val coreParam = DAGenCoreParam()
            coreParam.prompt = transformer.imageMetaData.text2image_params?.prompt ?: params.origin_prompt
            coreParam.largeImageInfo = transformer.buildReqImageInfo(
                transformer.imageMetaData.text2image_params?.large_image_info
            )
            return coreParam
        }

        /**
         * Out-painting adds an upScale block, taken from the params' up_scale, to the usual core
         * and post-edit params.
         */
        fun buildOutPaintingAbilities(
            transformer: ADTODA_ImageTransformer,
            params: TMAIGCOutPaintingParams
        ): DAImageGenerateAbilities {
            val abilities = DAImageGenerateAbilities()
            val buildPainting = DAImagePaintingAbility()
            buildPainting.coreParam = buildOutPaintingCoreParam(transformer, params)
            buildPainting.posteditParam = buildOutPaintingPostEditParam(params)
            // upScale is always set here, even when params.up_scale is null; in that case all of
            // its fields are null.
            buildPainting.upScale = buildOutPaintingUpScale(params, transformer)
            abilities.painting = buildPainting
            return abilities
        }

        /**
         * Maps the text2image params straight into a generate ability. The prompt goes through
         * resolveText2ImagePrompt rather than coming from the params alone.
         */
        fun buildText2ImageAbilities(
            params: TMAIGCText2ImageParams,
            transformer: ADTODA_ImageTransformer
        ): DAImageGenerateAbilities {
            val abilities = DAImageGenerateAbilities()
            val buildGenerate = DAImageGenerateAbility()
            val coreParam = DAGenCoreParam()
            // The model stays null when model_config is absent.
            coreParam.model = params.model_config?.model_req_key
            coreParam.prompt = resolveText2ImagePrompt(params, transformer)
            coreParam.sampleSteps = params.sample_steps
            coreParam.seed = params.seed
            // Ratios without a DA counterpart become null; see convertImageRatio.
            coreParam.imageRatio = transformer.convertImageRatio(params.image_ratio)
            coreParam.sampleStrength = params.sample_strength
            // Both sampleStrength and strength receive the same sample_strength value.
            coreParam.strength = params.sample_strength
            buildGenerate.coreParam = coreParam
            abilities.generate = buildGenerate
            return abilities
        }

        // Prefers the origin prompt of the current edit type, falling back to the text2image prompt
        fun resolveText2ImagePrompt(params: TMAIGCText2ImageParams, transformer: ADTODA_ImageTransformer): String? {
            // The generate type, not the params passed in, decides which edit params are checked.
            // A Text2Image or any unlisted type goes straight to params.prompt.
            return when (transformer.imageMetaData.generate_type) {
                TMAIGCGenerateType.InPainting -> {
                    transformer.imageMetaData.in_painting_params?.origin_prompt ?: params.prompt
                }
                TMAIGCGenerateType.InPaintingRemove -> {
                    transformer.imageMetaData.in_painting_remove_params?.origin_prompt ?: params.prompt
                }
                TMAIGCGenerateType.OutPainting -> {
                    transformer.imageMetaData.out_painting_params?.origin_prompt ?: params.prompt
                }
                // The combined in- and out-painting type reads the in-painting params, because
                // both steps are stored under in_painting_params.
                TMAIGCGenerateType.InPaintAndOutPaint -> {
                    transformer.imageMetaData.in_painting_params?.origin_prompt ?: params.prompt
                }
                TMAIGCGenerateType.ByteEditPainting -> {
                    transformer.imageMetaData.byte_edit_params?.origin_prompt ?: params.prompt
                }
                else -> {
                    params.prompt
                }
            }
        }

        /**
         * Byte-edit core params add a strength value to the usual prompt and large-image info.
         */
        fun buildByteEditCoreParam(transformer: ADTODA_ImageTransformer, params: TMAIGCByteEditParams): DAGenCoreParam {
            val coreParam = DAGenCoreParam()
            coreParam.prompt = transformer.imageMetaData.text2image_params?.prompt ?: params?.origin_prompt
            params?.let {
                it.strength?.let { strength ->
                    coreParam.strength = TSNNumberConverter.toDouble(strength)
                }
            }
            // The large image info always comes from text2image_params and never from the
            // byte-edit params.
            coreParam.largeImageInfo = transformer.buildReqImageInfo(transformer.imageMetaData.text2image_params?.large_image_info)
            return coreParam
        }

        fun buildByteEditPostEditParam(
            params: TMAIGCByteEditParams
        ): DAPostEditParam {
            val postEdit = DAPostEditParam()
            postEdit.generateType = DAAIGCGenerateType.byteEditPainting
            postEdit.itemId = params.origin_item_id
            return postEdit
        }

        /**
         * Byte edit references the source image by originUri rather than by a mask URI.
         */
        fun buildByteEditAbilities(params: TMAIGCByteEditParams, transformer: ADTODA_ImageTransformer): DAImageGenerateAbilities {
            val abilities = DAImageGenerateAbilities()
            val buildPainting = DAImagePaintingAbility()
            buildPainting.coreParam = buildByteEditCoreParam(transformer, params)
            buildPainting.posteditParam = buildByteEditPostEditParam(params)
            buildPainting.originUri = params.uri
            abilities.painting = buildPainting
            return abilities
        }

        fun buildInPaintingPostEditParam(
            params: TMAIGCInPaintingParams
        ): DAPostEditParam {
            val postEdit = DAPostEditParam()
            postEdit.generateType = DAAIGCGenerateType.inPainting
            postEdit.itemId = params.origin_item_id
            return postEdit
        }

        /**
         * Builds an in-painting ability in which the mask URI marks the region to repaint.
         */
        fun buildInPaintingAbilities(params: TMAIGCInPaintingParams, transformer: ADTODA_ImageTransformer): DAImageGenerateAbilities {
            val abilities = DAImageGenerateAbilities()
            val buildPainting = DAImagePaintingAbility()
            buildPainting.coreParam = buildInPaintingCoreParam(transformer, params)
            buildPainting.posteditParam = buildInPaintingPostEditParam(params)
            buildPainting.maskUri = params.mask_uri
            abilities.painting = buildPainting
            return abilities
        }

        /**
         * The text2image prompt of the metadata takes priority over the in-painting origin prompt.
         */
        fun buildInPaintingCoreParam(transformer: ADTODA_ImageTransformer, params: TMAIGCInPaintingParams): DAGenCoreParam {
            val coreParam = DAGenCoreParam()
            coreParam.prompt = transformer.imageMetaData.text2image_params?.prompt ?: params.origin_prompt
            coreParam.largeImageInfo = transformer.buildReqImageInfo(
                transformer.imageMetaData.text2image_params?.large_image_info
            )
            return coreParam
        }

        /**
         * The combined type reuses the in-painting params for its source item id.
         */
        fun buildInPaintAndOutPaintPostEditParam(
            params: TMAIGCInPaintingParams
        ): DAPostEditParam {
            val postEdit = DAPostEditParam()
            postEdit.generateType = DAAIGCGenerateType.inPaintingAndOutPainting
            postEdit.itemId = params.origin_item_id
            return postEdit
        }

        /**
         * Same prompt and large-image rules as buildInPaintingCoreParam, kept separate for the
         * combined type.
         */
        fun buildInPaintAndOutPaintCoreParam(transformer: ADTODA_ImageTransformer, params: TMAIGCInPaintingParams): DAGenCoreParam {
            val coreParam = DAGenCoreParam()
            coreParam.prompt = transformer.imageMetaData.text2image_params?.prompt ?: params.origin_prompt
            coreParam.largeImageInfo = transformer.buildReqImageInfo(
                transformer.imageMetaData.text2image_params?.large_image_info
            )
            return coreParam
        }

        /**
         * Reads the same up_scale fields as buildOutPaintingUpScale; the ratio is converted
         * through convertImageRatio.
         */
        fun buildInPaintAndOutPaintUpScale(params: TMAIGCOutPaintingParams, transformer: ADTODA_ImageTransformer): DAImageReqOutPaintingUpScale {
            val upScale = DAImageReqOutPaintingUpScale()
            upScale.top = params.up_scale?.top
            upScale.bottom = params.up_scale?.bottom
            upScale.left = params.up_scale?.left
            upScale.right = params.up_scale?.right
            upScale.maxSize = params.up_scale?.max_size
            upScale.imageRatio = transformer.convertImageRatio(params.up_scale?.image_ratio)
            return upScale
        }

        /**
         * outPaintingParams may be null. The painting ability is still built from the in-painting
         * params, just without an upScale block.
         */
        fun buildInPaintAndOutPaintAbilities(params: TMAIGCInPaintingParams, outPaintingParams: TMAIGCOutPaintingParams?, transformer: ADTODA_ImageTransformer): DAImageGenerateAbilities {
            val abilities = DAImageGenerateAbilities()
            val buildPainting = DAImagePaintingAbility()
            buildPainting.coreParam = buildInPaintAndOutPaintCoreParam(transformer, params)
            buildPainting.posteditParam = buildInPaintAndOutPaintPostEditParam(params)
            buildPainting.maskUri = params.mask_uri
            abilities.painting = buildPainting
            // upScale is attached only when out-painting params exist.
            outPaintingParams?.let {
                buildPainting.upScale = buildInPaintAndOutPaintUpScale(it, transformer)
            }
            return abilities
        }

        /**
         * Here params holds the blend settings and params1 holds the text2image settings. The
         * prompt and large image info come from params1; the model and sampling values come from
         * params.
         */
        fun buildBlendCoreParam(params: TMAIGCBlendParams, params1: TMAIGCText2ImageParams, transformer: ADTODA_ImageTransformer): DAGenCoreParam {
            val coreParam = DAGenCoreParam()
            coreParam.model = params.model
            coreParam.prompt = params1.prompt
            coreParam.sampleSteps = params.sample_steps
            coreParam.sampleStrength = params.sample_strength
            // The ratio is derived from the effect image through getImageRatio, not copied from
            // the params.
            coreParam.imageRatio = transformer.getImageRatio()
            coreParam.largeImageInfo = transformer.buildReqImageInfo(params1.large_image_info)
            return coreParam
        }

        /**
         * Returns the source item id of whichever edit params match the generate type. The
         * combined in/out-painting type uses in_painting_params.
         */
        fun resolveOriginItemId(transformer: ADTODA_ImageTransformer): Long? {
            if (transformer.imageMetaData.generate_type == TMAIGCGenerateType.InPainting) {
                return transformer.imageMetaData.in_painting_params?.origin_item_id
            } else if (transformer.imageMetaData.generate_type == TMAIGCGenerateType.InPaintingRemove) {
                return transformer.imageMetaData.in_painting_remove_params?.origin_item_id
            } else if (transformer.imageMetaData.generate_type == TMAIGCGenerateType.OutPainting) {
                return transformer.imageMetaData.out_painting_params?.origin_item_id
            } else if (transformer.imageMetaData.generate_type == TMAIGCGenerateType.InPaintAndOutPaint) {
                return transformer.imageMetaData.in_painting_params?.origin_item_id
            } else if (transformer.imageMetaData.generate_type == TMAIGCGenerateType.ByteEditPainting) {
                return transformer.imageMetaData.byte_edit_params?.origin_item_id
            } else {
                // Every other type, Text2Image included, reads normal_hd_params. The result is
                // null when those params are absent.
                return transformer.imageMetaData.normal_hd_params?.origin_item_id
            }
        }

        /**
         * Returns null when the ability has no style_reference. Otherwise the returned object
         * copies its fields and wraps the image through buildImageResource.
         */
        fun buildStyleReference(ability: TMAIGCBlendAbility, transformer: ADTODA_ImageTransformer): DAImageStyleReference? {
            ability.style_reference?.let {
                val image = DAImageStyleReference()
                image.image = transformer.buildImageResource(it.image)
                image.styleWeight = it.style_weight
                image.styleItemId = it.style_item_id
                image.styleTitle = it.style_title
                image.styleTitleStarlingKey = it.style_title_starling_key
                image.styleType = convertStyleType(it)
                return image
            }
            return null
        }

        /**
         * Only Customize is kept. Every other style type, including null, maps to Default.
         */
        fun convertStyleType(reference: TMAIGCStyleReference): DAImageStyleStyleType =
            when (reference.style_type) {
                TMAIGCStyleType.Customize -> DAImageStyleStyleType.Customize
                else -> DAImageStyleStyleType.Default
            }

        /**
         * Maps each blend ability item field by field. Each item's images come from
         * large_image_list, or from cover_image_list when the large list is null. An empty but
         * non-null large list is kept as it is.
         */
        fun buildBlendAbilities(params: TMAIGCBlendParams, params1: TMAIGCText2ImageParams, transformer: ADTODA_ImageTransformer): DAImageGenerateAbilities {
            val abilities = DAImageGenerateAbilities()
            val buildBlend = DAImageBlendAbility()
            buildBlend.coreParam = buildBlendCoreParam(params, params1, transformer)
            buildBlend.abilityList = params.ability_list?.map {
                val abilityList = DAImageBlendAbilityItem()
                abilityList.name = transformer.convertBlendAbilityName(it.name)
                // The elvis operator checks only for null, so an empty large_image_list does not
                // fall back to the cover list.
                val largeImage = it.large_image_list?: it.cover_image_list
                // Images without an image_uri are skipped, so this list may be shorter than
                // imageList.
                abilityList.imageUriList = ArrayList<String>().apply {
                    largeImage?.let {
                        it.forEach {
                            it.image_uri?.let {
                                push(it)
                            }
                        }
                    }
                }
                // buildImageResource returns null only for a null image, so this list keeps one
                // entry per non-null image, including images without a URI.
                abilityList.imageList = ArrayList<DAImageResource>().apply {
                    largeImage?.let {
                        it.forEach {
                            it.let { image ->
                                transformer.buildImageResource(image)
                            }.let {
                                it?.let {
                                    push(it)
                                }
                            }
                        }
                    }
                }
                // The face-recognition list is always cleared for blend requests.
                abilityList.faceRecognizeList = null
                abilityList.controlNetList = it.control_net_list?.map {
                    val data = DAImageControlNet()
                    data.name = it.name
                    data.strength = it.strength
                    data.imageIndex = it.image_index
                    data.maskIndex = it.mask_index
                    data
                }?.toMutableList()
                abilityList.extra = it.extra
                abilityList.strength = it.strength
                abilityList.ipKeepList = it.ip_keep_list?.map {
                    val data = DAImageIpKeep()
                    data.description = it.description
                    data.refIpWeight = it.ref_ip_weight
                    data.refIdWeight = it.ref_id_weight
                    // character_id is a string. Non-numeric values such as "abc" become a null
                    // characterId instead of throwing.
                    data.characterId = it.character_id?.toLongOrNull()
                    data.characterName = it.character_name
                    data
                }?.toMutableList()
                abilityList.mixIpKeepByteEdit = it.mix_ip_keep_byte_edit
                // Set to null for items that have no style_reference.
                abilityList.styleReference = buildStyleReference(it, transformer)
                abilityList
            }?.toMutableList()
            // Only ability_index is carried over from each placeholder entry.
            buildBlend.promptPlaceholderInfoList = params.prompt_placeholder_info_list?.map {
                val data = DABlendPromptPlaceHolderInfo()
                data.abilityIndex = it.ability_index
                data
            }?.toMutableList()
            abilities.blend = buildBlend
            return abilities
        }

        /**
         * Copies the four edge values and the max size; the ratio goes through convertImageRatio.
         */
        fun buildOutPaintingUpScale(params: TMAIGCOutPaintingParams, transformer: ADTODA_ImageTransformer): DAImageReqOutPaintingUpScale {
            val upScale = DAImageReqOutPaintingUpScale()
            upScale.top = params.up_scale?.top
            upScale.bottom = params.up_scale?.bottom
            upScale.left = params.up_scale?.left
            upScale.right = params.up_scale?.right
            upScale.maxSize = params.up_scale?.max_size
            upScale.imageRatio = transformer.convertImageRatio(params.up_scale?.image_ratio)
            return upScale
        }
    }

    /**
     * Does nothing when the metadata has no remove params, leaving any component set earlier in
     * place.
     */
    fun buildInPaintingRemoveComponent() {
        imageMetaData.in_painting_remove_params?.run {
            draft.mainComponent = DAImageBaseComponent().also {
                it.genType = DAAIGCGenerateType.inPaintingRemove
                it.generateType = DAImageGenerateType.painting
                it.aigcMode = getAigcMode()
                it.abilities = buildInPaintingRemoveAbilities(this, this@ADTODA_ImageTransformer)
            }
        }
    }

    /**
     * The only component builder with no params guard, so it always replaces mainComponent. Its
     * item id is resolved from the generate type.
     */
    fun buildNormalHdComponent() {
        draft.mainComponent = DAImageBaseComponent().also {
            it.genType = DAAIGCGenerateType.normalHD
            it.generateType = DAImageGenerateType.normalHD
            it.aigcMode = getAigcMode()
            it.abilities = buildNormalHdAbilities(this)
        }
    }

    fun buildOutPaintingComponent() {
        imageMetaData.out_painting_params?.run {
            draft.mainComponent = DAImageBaseComponent().also {
                it.genType = DAAIGCGenerateType.outPainting
                it.generateType = DAImageGenerateType.painting
                it.aigcMode = getAigcMode()
                it.abilities = buildOutPaintingAbilities(this@ADTODA_ImageTransformer, this)
            }
        }
    }

    /**
     * The aigc mode is fixed to workbench and does not depend on imageMetaData.aigc_mode.
     */
    fun buildSuperResolutionComponent() {
        imageMetaData.super_resolution_params?.run {
            draft.mainComponent = DAImageBaseComponent().also {
                it.genType = DAAIGCGenerateType.superResolution
                it.generateType = DAImageGenerateType.superResolution
                it.aigcMode = DAAIGCMode.workbench
                it.abilities = buildSuperResolutionAbilities(this)
            }
        }
    }

    /**
     * Skipped when text2image_params is null; inside run, this refers to those params.
     */
    fun buildText2ImageComponent() {
        imageMetaData.text2image_params?.run {
            draft.mainComponent = DAImageBaseComponent().also {
                it.genType = DAAIGCGenerateType.text2image
                it.generateType = DAImageGenerateType.generate
                it.aigcMode = getAigcMode()
                it.abilities = buildText2ImageAbilities(this, this@ADTODA_ImageTransformer)
            }
        }
    }

    /**
     * Needs both blend_params and text2image_params. If either is null, mainComponent is left
     * unchanged.
     */
    fun buildBlendComponent() {
        imageMetaData.blend_params?.run {
            val param = this
            // param holds the outer blend params because this inner run rebinds this to the
            // text2image params.
            imageMetaData.text2image_params?.run {
                draft.mainComponent = DAImageBaseComponent().also{
                    it.genType = DAAIGCGenerateType.blend
                    it.generateType = DAImageGenerateType.blend
                    it.aigcMode = getAigcMode()
                    it.abilities = buildBlendAbilities(param, this, this@ADTODA_ImageTransformer)
                }
            }
        }
    }

    /**
     * Skipped when byte_edit_params is null.
     */
    fun buildByteEditComponent() {
        imageMetaData.byte_edit_params?.run {
            draft.mainComponent = DAImageBaseComponent().also{
                it.genType = DAAIGCGenerateType.byteEditPainting
                it.generateType = DAImageGenerateType.painting
                it.aigcMode = getAigcMode()
                it.abilities = buildByteEditAbilities(this, this@ADTODA_ImageTransformer)
            }
        }
    }

    /**
     * Skipped when in_painting_params is null.
     */
    fun buildInPaintingComponent() {
        imageMetaData.in_painting_params?.run {
            draft.mainComponent = DAImageBaseComponent().also{
                it.genType = DAAIGCGenerateType.inPainting
                it.generateType = DAImageGenerateType.painting
                it.aigcMode = getAigcMode()
                it.abilities = buildInPaintingAbilities(this, this@ADTODA_ImageTransformer)
            }
        }
    }

    /**
     * Only the in-painting params are required. The out-painting params may be null and are passed
     * on as they are.
     */
    fun buildInPaintAndOutPaintComponent() {
        imageMetaData.in_painting_params?.let {
            val param = it
            // run on a nullable receiver still executes, so the component is built even when
            // out_painting_params is null; this is then null and the upScale is omitted.
            imageMetaData.out_painting_params.run {
                draft.mainComponent = DAImageBaseComponent().also{
                    it.genType = DAAIGCGenerateType.inPaintingAndOutPainting
                    it.generateType = DAImageGenerateType.painting
                    it.aigcMode = getAigcMode()
                    it.abilities = buildInPaintAndOutPaintAbilities(param, this, this@ADTODA_ImageTransformer)
                }
            }
        }
    }

    // Walks from the current generate type through last_generate and first_generate_type, each at most once
    fun getGenerateTypes(): MutableList<TMAIGCGenerateType> {
        // Worked examples for current A, last_generate B and first_generate_type C: the result is
        // [A, B, C]. With B == A it is [A, C]. With a null last_generate it is [A]. With B == C it
        // is [A, B].
        val arr = ArrayList<TMAIGCGenerateType>()
        var firstTypeVisited = false
        var movedOn = 0
        var curType = imageMetaData.generate_type
        // The list is collected newest first: the current type, then last_generate, then
        // first_generate_type.
        while (curType != null) {
            arr.push(curType)
            var checkType: TMAIGCGenerateType? = null
            if (movedOn == 0) {
                checkType = imageMetaData.last_generate
                // When last_generate equals the current type, it is skipped and the walk jumps
                // straight to first_generate_type. firstTypeVisited then stops first_generate_type
                // from being visited a second time.
                if (curType == checkType && firstTypeVisited == false) {
                    checkType = imageMetaData.first_generate_type
                    firstTypeVisited = true
                }
            } else {
                // After the first step, the walk may only move to first_generate_type, and only
                // once. This guard ends the loop after at most three entries.
                if (firstTypeVisited == true) break
                checkType = imageMetaData.first_generate_type
                firstTypeVisited = true
            }

            // Reaching the same type again ends the walk, so no type is pushed twice in a row.
            if (curType != checkType) {
                movedOn = 1
                curType = checkType
            } else {
                break
            }
        }
        return arr
    }

    /**
     * Builds components for the whole generate-type chain and returns the shared draft.
     */
    fun buildDraft(): DADraft {
        val generateTypes = getGenerateTypes()
        // Reversed so the oldest type is built first and the current type is built last. Each
        // builder overwrites mainComponent, so the newest type whose params exist wins.
        generateTypes.reverse()
        // A type whose params are missing leaves the previous component in place. For example,
        // with [Text2Image, InPainting] and no in_painting_params, the Text2Image component
        // remains.
        generateTypes.forEach {
            it?.let {
                when (it) {
                    TMAIGCGenerateType.Text2Image -> {
                        buildText2ImageComponent()
                    }
                    TMAIGCGenerateType.NormalHd -> {
                        buildNormalHdComponent()
                    }
                    TMAIGCGenerateType.SuperResolution -> {
                        buildSuperResolutionComponent()
                    }
                    TMAIGCGenerateType.InPainting -> {
                        buildInPaintingComponent()
                    }
                    TMAIGCGenerateType.InPaintingRemove -> {
                        buildInPaintingRemoveComponent()
                    }
                    TMAIGCGenerateType.OutPainting -> {
                        buildOutPaintingComponent()
                    }
                    TMAIGCGenerateType.Blend -> {
                        buildBlendComponent()
                    }
                    TMAIGCGenerateType.InPaintAndOutPaint -> {
                        buildInPaintAndOutPaintComponent()
                    }
                    TMAIGCGenerateType.ByteEditPainting -> {
                        buildByteEditComponent()
                    }
                    else -> {}
                }
            }
        }
        return draft
    }

    /**
     * A null or unrecognized aigc_mode string falls back to workbench.
     */
    fun getAigcMode(): DAAIGCMode {
        return imageMetaData.aigc_mode?.let {
            when(it) {
                "workbench" -> {
                    DAAIGCMode.workbench
                }
                "story" -> {
                    DAAIGCMode.story
                }
                "character" -> {
                    DAAIGCMode.character
                }
                "canvas" -> {
                    DAAIGCMode.canvas
                }
                "aigc_draft" -> {
                    DAAIGCMode.aigcDraft
                }
                else -> {
                    DAAIGCMode.workbench
                }
            }
        } ?: DAAIGCMode.workbench
    }

    /**
     * Maps the TM ratio enum onto the DA enum case by case. A null input returns null.
     */
    fun convertImageRatio(ratio: TMImageRatioType?): DAImageRatioType? {
        return ratio?.let {
            when (it) {
                TMImageRatioType.ImageRatioType_11 -> {
                    DAImageRatioType.ImageRatioType_11
                }
                TMImageRatioType.ImageRatioType_43 -> {
                    DAImageRatioType.ImageRatioType_43
                }
                TMImageRatioType.ImageRatioType_169 -> {
                    DAImageRatioType.ImageRatioType_169
                }
                TMImageRatioType.ImageRatioType_916 -> {
                    DAImageRatioType.ImageRatioType_916
                }
                TMImageRatioType.ImageRatioType_34 -> {
                    DAImageRatioType.ImageRatioType_34
                }
                TMImageRatioType.ImageRatioType_32 -> {
                    DAImageRatioType.ImageRatioType_32
                }
                TMImageRatioType.ImageRatioType_23 -> {
                    DAImageRatioType.ImageRatioType_23
                }
                TMImageRatioType.ImageRatioType_219 -> {
                    DAImageRatioType.ImageRatioType_219
                }
                else -> {
                    // Any TM ratio without a listed DA counterpart yields null rather than a
                    // default.
                    null
                }
            }
        }
    }

    // Picks the known ratio nearest to the effect image's aspect ratio
    fun getImageRatio(): DAImageRatioType? {
        // This converted text2image ratio is the fallback result whenever no effect-based aspect
        // ratio can be computed.
        var imageRatioType = convertImageRatio(imageMetaData.text2image_params?.image_ratio)
        // With no effect item, image or large_images list, the method returns the fallback at
        // once.
        val largeImages = effectItem?.image?.large_images ?: return imageRatioType
        var ratio: Double
        // An empty list falls back to the effect's common_attr aspect_ratio. If that is also
        // absent, the method returns the fallback.
        if (largeImages.length() <= 0) {
            ratio = effectItem?.common_attr?.aspect_ratio?.let {
                TSNNumberConverter.toDouble(it)
            } ?: return imageRatioType
        } else {
            val largeImage = largeImages.getAt(0)
            if (largeImage != null) {
                val height = largeImage.height
                val width = largeImage.width
                // Missing sizes or a non-positive height return the fallback, which also rules out
                // division by zero.
                if (height == null || width == null || height <= 0) {
                    return imageRatioType
                }
                ratio = TSNNumberConverter.toDouble(width) / TSNNumberConverter.toDouble(height)
            } else {
                // A null first entry yields ratio 0.0. The nearest entry is then 9:16 (0.5625),
                // whose distance 0.5625 is smaller than that of 2:3 (0.667).
                ratio = 0.0
            }
        }

        // Candidate ratios are listed as width over height. For example, 1080×1920 gives 0.5625
        // and matches 9:16; 1200×1000 gives 1.2, where 4:3 (distance 0.133) beats 1:1 (0.2).
        val arr = listOf(
            TMRatioData(DAImageRatioType.ImageRatioType_11, 1.0),
            TMRatioData(DAImageRatioType.ImageRatioType_34, 3.0 / 4.0),
            TMRatioData(DAImageRatioType.ImageRatioType_169, 16.0 / 9.0),
            TMRatioData(DAImageRatioType.ImageRatioType_43, 4.0 / 3.0),
            TMRatioData(DAImageRatioType.ImageRatioType_916, 9.0 / 16.0),
            TMRatioData(DAImageRatioType.ImageRatioType_23, 2.0 / 3.0),
            TMRatioData(DAImageRatioType.ImageRatioType_32, 3.0 / 2.0),
            TMRatioData(DAImageRatioType.ImageRatioType_219, 21.0 / 9.0)
        )

        // The first candidate always sets nearestDiff, so the non-null assertion below is reached
        // only after it has a value.
        var nearestDiff: Double? = null
        var i = 0;
        while (i < arr.length()) {
            var item: TMRatioData? = arr.getAt(i)
            item?.let {
                val diff = Math.abs(it.ratio() - ratio)
                if (nearestDiff == null) {
                    nearestDiff = diff
                    imageRatioType = it.ratioType()
                } else {
                    // The strict less-than keeps the earlier candidate on a tie, so list order
                    // breaks ties.
                    if (diff < nearestDiff!!) {
                        nearestDiff = diff
                        imageRatioType = it.ratioType()
                    }
                }
            }
            i++
        }
        return imageRatioType
    }

    /**
     * Returns null only for null input. Any image is marked as an uploaded resource.
     */
    fun buildImageResource(info: TMAIGCImageInfo?): DAImageResource? {
        return info?.let {
            DAImageResource().also {
                it.sourceFrom = DAResourceSourceFrom.upload
                it.uri = info.image_uri
                // Missing width and height become 0, so these fields are never null.
                it.width = info.width ?: 0
                it.height = info.height ?: 0
                it.format = info.format ?: ""
            }
        }
    }

    /**
     * Always returns a new object, even for null input; in that case every field, including the
     * scene list, is null.
     */
    fun buildReqImageInfo(info: TMAIGCReqImageInfo?): DAReqImageInfo {
        return DAReqImageInfo().also {
            it.height = info?.height
            it.width = info?.width
            it.format = info?.format
            // Each image scene is copied field by field into a new mutable list.
            it.imageSceneList = info?.image_scene_list?.map { item ->
                DAImageScene().also {
                    it.scene = item.scene
                    it.height = item.height
                    it.width = item.width
                    it.format = item.format
                    it.uniqKey = item.uniq_key
                }
            }?.toMutableList()
        }
    }

    /**
     * Maps the blend ability name string onto the enum. Null or unrecognized names map to Unknown
     * rather than failing.
     */
    fun convertBlendAbilityName(abilityName: String?): DABlendAbilityName {
        when (abilityName) {
            "text2image" -> {
                return DABlendAbilityName.T2I
            }
            "image2image" -> {
                return DABlendAbilityName.I2I
            }
            "control_net" -> {
                return DABlendAbilityName.ControlNet
            }
            "face_gan" -> {
                return DABlendAbilityName.FaceGan
            }
            "bg_paint" -> {
                return DABlendAbilityName.BgPaint
            }
            "ip_keep" -> {
                return DABlendAbilityName.IpKeep
            }
            "style_reference" -> {
                return DABlendAbilityName.StyleReference
            }
            "byte_edit" -> {
                return DABlendAbilityName.ByteEdit
            }
            else -> {
                return DABlendAbilityName.Unknown
            }
        }
    }
}
