/*
 * Turns the ability list of a BlendParams into a flat list of BlendImageItem, choosing a branch by
 * each ability's name. Most branches take their image from the ability's large image list through
 * getLargeImageInfo and add nothing when that image is absent. Ability names that match no branch
 * add nothing. Two inputs are tied to order: aigcDraft is keyed by the ability's position in the
 * list, and faceRecognizeList is consumed in sequence by a counter that only face_gan entries
 * advance.
 */
package com.bytedance.dreamina.generateimpl.record.utils

import com.bytedance.dreamina.agreement.DAImageByteEdit
import com.bytedance.dreamina.generateapi.model.aifeature.BlendImageItem
import com.bytedance.dreamina.generateapi.model.aifeature.ControlNetData
import com.bytedance.dreamina.generateimpl.util.toByteEdit
import com.bytedance.dreamina.streamprotocol.AigcDraftResource
import com.bytedance.dreamina.streamprotocol.BlendAbility
import com.bytedance.dreamina.streamprotocol.BlendParams
import com.bytedance.dreamina.streamprotocol.FaceRecognize
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.generateimpl.manager.feature.toDreaminaImageInfo

object BlendImageListUtils {
    /**
     * Returns null when the large image list is null or the index is out of range, which is what
     * lets the callers below skip an item.
     */
    @JvmStatic
    fun getLargeImageInfo(
        ability: BlendAbility,
        index: Int
    ): DreaminaImageInfo? =
        ability.largeImageList?.getOrNull(index)?.toDreaminaImageInfo()

    /**
     * Output order follows abilityList. control_net can add several items for one ability, and
     * style_reference adds one even when it has no image.
     */
    fun buildBlendImageItems(
        result: BlendParams,
        previewUrls: List<String>?,
        showShowSpecificationIcon: Boolean = false,
        isShowIconTitle: Boolean = false,
        faceRecognizeList: List<List<FaceRecognize>>? = null,
        aigcDraft: Map<Int, DAImageByteEdit>? = null,
        resourceInfo: List<AigcDraftResource>? = null
    ): List<BlendImageItem> {
      val itemList = mutableListOf<BlendImageItem>()
        // Shared across the whole loop so that the nth face_gan ability that has an image reads
        // the nth face list, whatever its position in abilityList.
        var faceRecognizeIndex = 0
        result.abilityList?.forEachIndexed { index, blendAbility ->
            when (blendAbility.name) {
                "byte_edit" -> {
                    val info = getLargeImageInfo(blendAbility, 0)
                    if (info != null) {
                        // The byte edit is looked up by the ability's position in abilityList, not
                        // by item count: a byte_edit ability at position 2 reads aigcDraft[2],
                        // even if earlier abilities added no items.
                        itemList.add(
                            BlendImageItem(
                                imageAbility = blendAbility.name,
                                originImage = info,
                                showSpecificationIcon = showShowSpecificationIcon,
                                isShowIconTitle = isShowIconTitle,
                                strength = blendAbility.strength,
                                byteEdit = aigcDraft?.get(index)?.toByteEdit(resourceInfo)
                            )
                        )
                    }
                }

                "control_net" -> {
                    // Adds one item per control entry that has a name and a matching large image;
                    // entries with a null name or an out-of-range image are dropped.
                    blendAbility.controlNetList?.forEach { controlParams ->
                        controlParams.name?.let { controlName ->
                            // the first large image is the main one, control images follow it
                            val imageIndex = (controlParams.imageIndex ?: 0) + 1
                            // A null imageIndex counts as 0, so it reads large image 1. Of the
                            // three ControlNetData values, only the one named controlName carries
                            // params, and the others hold just their name. The params come from
                            // the first entry with that name, so two entries named "canny" would
                            // both carry the first entry's params.
                            getLargeImageInfo(blendAbility, imageIndex)?.let { info ->
                                val canny =
                                    if (controlName == "canny") ControlNetData(
                                        "canny",
                                        blendAbility.controlNetList?.firstOrNull { it.name == controlName }) else ControlNetData(
                                        "canny"
                                    )
                                val depth =
                                    if (controlName == "depth") ControlNetData(
                                        "depth",
                                        blendAbility.controlNetList?.firstOrNull { it.name == controlName }) else ControlNetData(
                                        "depth")
                                val pose =
                                    if (controlName == "pose") ControlNetData(
                                        "pose",
                                        blendAbility.controlNetList?.firstOrNull { it.name == controlName }) else ControlNetData(
                                        "pose")
                                itemList.add(
                                    BlendImageItem(
                                        imageAbility = blendAbility.name,
                                        controlNetName = controlName,
                                        originImage = info,
                                        showSpecificationIcon = showShowSpecificationIcon,
                                        isShowIconTitle = isShowIconTitle,
                                        cannyData = canny,
                                        depthData = depth,
                                        poseData = pose
                                    )
                                )
                            }
                        }
                    }
                }

                "style_reference" -> {
                    // A style reference without an image still produces an item, with an empty
                    // DreaminaImageInfo as its origin image.
                    val styleReference = blendAbility.styleReference
                    itemList.add(
                        BlendImageItem(
                            imageAbility = blendAbility.name,
                            originImage = styleReference?.image?.toDreaminaImageInfo() ?: DreaminaImageInfo(),
                            showSpecificationIcon = showShowSpecificationIcon,
                            isShowIconTitle = isShowIconTitle,
                            styleReference = styleReference
                        )
                    )
                }
                "face_gan" -> {
                    val info = getLargeImageInfo(blendAbility, 0)
                    if (info != null) {
                        // The preview URL is used only when hasItemUrls is true, and every
                        // face_gan item takes the first preview URL.
                        val url = if (result.hasItemUrls==true&&previewUrls!=null)previewUrls.getOrNull(0) else null
                        val faceRecognize = faceRecognizeList?.getOrNull(faceRecognizeIndex)
                        // The counter moves only when a list was passed. For example, face_gan
                        // abilities at positions 1 and 3 read faceRecognizeList[0] and [1], and if
                        // the list is shorter, faceData is null.
                        if (faceRecognizeList != null) {
                            faceRecognizeIndex++
                        }
                        itemList.add(
                            BlendImageItem(
                                imageAbility = blendAbility.name,
                                originImage = info,
                                isShowIconTitle = isShowIconTitle,
                                showSpecificationIcon = showShowSpecificationIcon,
                                faceGanImageUrl = url,
                                faceData = faceRecognize
                            )
                        )
                    }
                }
                "ip_keep" -> {
                    // The whole ipKeepList of the ability is passed on with the first large image.
                    val info = getLargeImageInfo(blendAbility, 0)
                    if (info != null) {
                        itemList.add(
                            BlendImageItem(
                                imageAbility = blendAbility.name,
                                originImage = info,
                                showSpecificationIcon = showShowSpecificationIcon,
                                isShowIconTitle = isShowIconTitle,
                                ipKeepData = blendAbility.ipKeepList
                            )
                        )
                    }
                }
            }
        }
        // Empty when abilityList is null or no ability produced an item.
        return itemList
    }
}
