package com.bytedance.dreamina.generateimpl.verify.task

import com.bytedance.dreamina.businessapi.model.QueryFeatureCredit
import com.bytedance.dreamina.generateimpl.verify.VerifyFeatureTask
import com.lemon.lv.clipmonetize.wrapper.BenefitResource
import com.lemon.lv.clipmonetize.wrapper.ResourceType

/** The credits check of an image edit: one AI-feature resource of the edit's step, [count] times. */
abstract class ImageEditVerifyFeatureTask(val count: Long, private val resourceId: String) : VerifyFeatureTask() {
    override fun commerceInfoList(): List<QueryFeatureCredit> =
        listOf(QueryFeatureCredit(BenefitResource(ResourceType.AI_FEATURE, resourceId, resourceId, count.toFloat())))
}

/** Repainting a brushed area. */
class ImageInpaintingRepaintVerifyFeatureTask(count: Long) : ImageEditVerifyFeatureTask(count, "inpainting_edit")

/** Erasing a brushed area. */
class ImageInpaintingEraserVerifyFeatureTask(count: Long) : ImageEditVerifyFeatureTask(count, "inpainting_remove")

/** Editing by a prompt with [modelKey]'s model. */
class ImageIntelligentEditVerifyFeatureTask(count: Long, val modelKey: String) : ImageEditVerifyFeatureTask(count, "smart_edit")
