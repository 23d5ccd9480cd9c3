package com.bytedance.dreamina.generateimpl.imageref.plugin

import com.bytedance.dreamina.generateapi.model.GenerationModelEntity
import com.bytedance.dreamina.generateapi.model.aifeature.BlendImageItem
import com.bytedance.dreamina.generateapi.model.aifeature.MultiImageRefData
import com.bytedance.dreamina.generateimpl.promptinput.InputMode

/** A reference counts once it has an image, uploaded (uri) or local (url). */
fun List<BlendImageItem>.validRefImages(): List<BlendImageItem> =
    filter { !it.originImage.imageUri.isNullOrEmpty() || !it.originImage.imageUrl.isNullOrEmpty() }

fun BlendImageItem.refAbility(): String? = imageAbility

/** The ability of the reference at the current index. */
fun MultiImageRefData?.currentAbility(): String? = this?.list?.getOrNull(currentImageRefIndex)?.imageAbility

/** More than one ability among the references. */
fun List<BlendImageItem>.isMultiAbility(): Boolean = mapNotNull { it.imageAbility }.distinct().size > 1

/** Several valid references already stand together. */
fun MultiImageRefData?.isMultiRefMode(): Boolean = (this?.list?.validRefImages()?.size ?: 0) > 1

/** Multi-reference is built on byte_edit: every reference must be one (or have no ability yet). */
fun MultiImageRefData?.isMultiRefCompatible(): Boolean =
    this?.list.orEmpty().all { it.imageAbility == null || it.imageAbility == "byte_edit" }

fun GenerationModelEntity?.supportsMultiRef(): Boolean = this?.hasFeature("multi_ref") == true

/** The label under a reference: its ability's name. */
fun abilityLabel(ability: String?, isMulti: Boolean): String = ability.orEmpty()

/** The album opens straight from the strip only while the panel is open. */
fun isOpenAlbumEnabled(mode: InputMode, scene: String?): Boolean = mode != InputMode.None

/** An image generation blends once it holds a reference image; else it is a text-to-image one. */
fun isBlendRefData(refData: MultiImageRefData?): Boolean = !refData?.list?.validRefImages().isNullOrEmpty()

/** Whether the list holds a reference image that counts (see validRefImages). */
fun List<BlendImageItem>?.hasRefItems(): Boolean = !this?.validRefImages().isNullOrEmpty()
