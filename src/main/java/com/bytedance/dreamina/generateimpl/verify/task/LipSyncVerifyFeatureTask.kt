package com.bytedance.dreamina.generateimpl.verify.task

import com.bytedance.dreamina.businessapi.model.QueryFeatureCredit
import com.bytedance.dreamina.generateimpl.verify.VerifyFeatureTask
import com.lemon.lv.clipmonetize.wrapper.BenefitResource
import com.lemon.lv.clipmonetize.wrapper.ResourceType

/**
 * The check before a lip-sync generation of a draft: an image reference is paid per mode (its
 * mode code, 0..3), a video reference as one resource.
 */
class LipSyncVerifyFeatureTask(val draftId: Long, val type: Type, val mode: Int) : VerifyFeatureTask() {
    enum class Type { IMAGE, VIDEO }

    override fun commerceInfoList(): List<QueryFeatureCredit> =
        listOfNotNull(resolveResource(type, mode)?.let { QueryFeatureCredit(it) })

    companion object {
        fun create(draftId: Long, type: Type, metaId: Int): VerifyFeatureTask = LipSyncVerifyFeatureTask(draftId, type, metaId)

        fun resolveResource(type: Type?, genMode: Int): BenefitResource? = when (type) {
            Type.IMAGE -> BenefitResource(ResourceType.AI_FEATURE, "lip_sync_image_mode_$genMode", "lip_sync")
            Type.VIDEO -> BenefitResource(ResourceType.AI_FEATURE, "lip_sync_video", "lip_sync")
            null -> null
        }
    }
}
