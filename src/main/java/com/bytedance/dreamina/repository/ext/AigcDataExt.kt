package com.bytedance.dreamina.repository.ext

import com.bytedance.dreamina.agreement.DADraft
import com.bytedance.dreamina.agreement.DAImageBaseComponent
import com.bytedance.dreamina.agreement.DALipSyncAbility
import com.bytedance.dreamina.agreement.DAVideoBaseComponent
import com.bytedance.dreamina.dml.AigcSupportGenTypeHelper
import com.bytedance.dreamina.dml.DMLAigcData
import com.bytedance.dreamina.dml.DraftHelper
import com.bytedance.dreamina.repository.model.isGenerating
import com.bytedance.dreamina.repository.model.toRecordGenStatus
import com.bytedance.dreamina.streamprotocol.AIGCText2ImageParams
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.streamprotocol.EffectItem
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo

/** The generated item of this record with the given effect id. */
fun AigcData.findEffectItem(id: String): EffectItem? = itemList?.firstOrNull { it.commonAttr?.id == id }

/** Whether the item, or the record when the item has none, was generated from an input image. */
fun AigcData.containsRefImage(item: EffectItem?): Boolean =
    (item?.aigcDraftResources ?: resources)?.any { it.imageInfo != null } == true

/** The largest image of the item with this id, as the app's image info. */
fun AigcData.findImageInfo(id: String): DreaminaImageInfo? =
    findEffectItem(id)?.image?.largeImages?.firstOrNull()?.let {
        DreaminaImageInfo(it.imageUri, it.imageUrl, it.width, it.height, it.format)
    }

/** The text-to-image parameters that the item with this id was generated with. */
fun AigcData.getText2ImageParams(id: String): AIGCText2ImageParams? = findEffectItem(id)?.aigcImageParams?.text2imageParams

/** Generate type 24 is lip-sync. */
fun Int?.isLipSyncType(): Boolean = this == 24

/** The lip-sync ability of the draft's main component, when that is a video component. */
fun DADraft.lipSyncAbility(): DALipSyncAbility? = (findMainComponent() as? DAVideoBaseComponent)?.abilities?.lipSync

/** A record whose draft is built around an image component. */
val AigcData.isImageModeData: Boolean
    get() = DraftHelper.setDraftFromAigcData(this).findMainComponent() is DAImageBaseComponent

/** A record whose draft is built around a video component. */
val AigcData.isVideoModeData: Boolean
    get() = DraftHelper.setDraftFromAigcData(this).findMainComponent() is DAVideoBaseComponent

/** The generated item at [index] of this record. */
fun AigcData.getEffectItem(index: Int): EffectItem? = itemList?.getOrNull(index)

/** Whether the server still works on this record (its status resolves to loading or thinking). */
fun AigcData.isGenerating(): Boolean =
    DMLAigcData.resolveStatus(this, status ?: -1).toRecordGenStatus().isGenerating()

/** This record with [item] in place of the item of the same id. */
fun AigcData.withEffectItem(item: EffectItem): AigcData =
    copy(itemList = itemList?.map { if (it.commonAttr?.id == item.commonAttr?.id) item else it })

/** An image record's results may be published. */
fun AigcData.canPublishImage(): Boolean = isImageModeData

/** A video record's results may be published. */
fun AigcData.canPublishVideo(): Boolean = isVideoModeData

/** The work that [item] was made from goes with it when it is published. */
fun AigcData.canPublishRefItem(item: EffectItem): Boolean = item.refItem != null

/** A record made by an AIGC flow is published as that flow. */
fun AigcData.isPublishAsAigcFlow(): Boolean = aigcFlow != null

/** A generate type that this client makes: registered by a feature or listed by one. */
fun Int.isSupportedAigcType(): Boolean = AigcSupportGenTypeHelper.isSupported(this)

/** A generate type that a feature lists as supported without being a feature of its own. */
fun Int.isSecondaryAigcType(): Boolean = isSupportedAigcType() && !AigcSupportGenTypeHelper.isRegistered(this)

/** A generate type that no feature registers or lists. */
fun Int.isTertiaryAigcType(): Boolean = !isSupportedAigcType()
