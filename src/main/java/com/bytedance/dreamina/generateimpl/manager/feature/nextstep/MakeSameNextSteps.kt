/*
 * Holds two next steps that carry an image record on into another generation. Each has an enable
 * check and an action that passes the chosen index and fixed page names to a next-generate helper.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.nextstep

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.generateimpl.record.nextgenerate.MultiImageWithBlendNextGenerate
import com.bytedance.dreamina.generateimpl.record.nextgenerate.NextGenerateUtils
import com.bytedance.dreamina.generateimpl.record.nextgenerate.VideoNextGenerate

/** An image record's chosen image goes on as a reference of the next blend. */
class BlendNextStep : IAIFeatureNextStep {
    override suspend fun enableNextStep(iGenRecordData: IGenRecordData): Boolean =
        NextGenerateUtils.isNextGenerateAvailable(iGenRecordData)

    override suspend fun executeNextStep(fragmentActivity: FragmentActivity, iGenRecordData: IGenRecordData, index: Int) {
        MultiImageWithBlendNextGenerate().onNextGenerate(fragmentActivity, iGenRecordData, index, "home", "generate_guidance")
    }
}

/** An image record's chosen image goes on as the first frame of the next video. */
class VideoNextStep : IAIFeatureNextStep {
    /**
     * Unlike BlendNextStep, which defers to NextGenerateUtils, this checks here that the record is
     * an image record with at least one image.
     */
    override suspend fun enableNextStep(iGenRecordData: IGenRecordData): Boolean =
        iGenRecordData is ImageGenRecordData && !iGenRecordData.imageItems.isNullOrEmpty()

    override suspend fun executeNextStep(fragmentActivity: FragmentActivity, iGenRecordData: IGenRecordData, index: Int) {
        val record = iGenRecordData as? ImageGenRecordData ?: return
        // The helper runs in the activity's lifecycleScope, so its work is cancelled when the
        // activity is destroyed; a non-image record has already returned above without any action.
        VideoNextGenerate(fragmentActivity.lifecycleScope).startNextGenerate(fragmentActivity, record, index, "home", "generate_guidance")
    }
}
