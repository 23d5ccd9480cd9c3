/*
 * Decides whether a lip-sync follow-up is offered for a generation record, and starts it.
 * enableNextStep first rejects a record whose kind clashes with its next item's lip-sync reference
 * type. It then lets through non-image records and records without an AIGC next item. For an image
 * record, it asks face recognition, with lip-sync checking, about each large image.
 * executeNextStep passes the record, index and shared detect service to LipSncNextGenerate, bound
 * to the activity's lifecycle scope.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.lipsync

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.dreamina.agreement.DALipSyncReferenceType
import com.bytedance.dreamina.generateimpl.imageref.ImageSource
import com.bytedance.dreamina.generateimpl.linesact.util.LipSyncDetectService
import com.bytedance.dreamina.generateimpl.manager.feature.nextstep.IAIFeatureNextStep
import com.bytedance.dreamina.generateimpl.preflow.biz.FaceRecognizeTaskInput
import com.bytedance.dreamina.generateimpl.preflow.genPreFlowManager
import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData
import com.bytedance.dreamina.generateimpl.record.nextgenerate.LipSncNextGenerate
import com.bytedance.dreamina.repository.ext.getAigcGenerateType
import com.bytedance.dreamina.repository.ext.isAigcGenerateType
import com.bytedance.dreamina.repository.ext.lipSyncAbility
import com.bytedance.dreamina.repository.ext.parseDraft

class LipSyncNextStep : IAIFeatureNextStep {
    /**
     * Created on first use, then reused by every executeNextStep call on this instance.
     */
    val detectService: LipSyncDetectService by lazy { LipSyncDetectService() }

    override suspend fun enableNextStep(iGenRecordData: IGenRecordData): Boolean {
        val nextItem = iGenRecordData.processInfo?.nextItem
        if (nextItem != null && isAigcGenerateType(nextItem.getAigcGenerateType())) {
            val isVideo = iGenRecordData is VideoGenRecordData
            val ability = nextItem.parseDraft()?.lipSyncAbility()
            // The record kind has to fit the lip-sync reference type
            if (isVideo == (ability?.referenceType == DALipSyncReferenceType.image)) {
                // For example, a video record with an image reference gives true == true and is
                // rejected. If the draft has no ability, the reference type is null, so a video
                // record passes and an image record is rejected.
                return false
            }
        }
        if (iGenRecordData !is ImageGenRecordData) {
            return true
        }
        if (nextItem == null || !isAigcGenerateType(nextItem.getAigcGenerateType())) {
            return true
        }
        // A null image list rejects; an empty list also ends in false after the loop.
        val imageList = iGenRecordData.imageItems ?: return false
        for (imageItem in imageList) {
            // A missing large image URL is sent as an empty string.
            val input = FaceRecognizeTaskInput(
                ImageSource.NET,
                imageItem.largeImageUrl ?: "",
                checkLipSync = true
            )
            // Only the second value of the result is read; a null pair part or face list counts as
            // no face.
            val faceList = genPreFlowManager().recognizeFace(input).second?.faceList
            // The first image with a face ends the scan, so later images are never checked.
            if (!faceList.isNullOrEmpty()) {
                return true
            }
        }
        return false
    }

    override suspend fun executeNextStep(fragmentActivity: FragmentActivity, iGenRecordData: IGenRecordData, index: Int) {
        // Fixed "home" and "generate_guidance" strings are passed with every launch.
        LipSncNextGenerate(fragmentActivity.lifecycleScope).startLipSncGenerate(
            fragmentActivity,
            iGenRecordData,
            index,
            "home",
            "generate_guidance",
            detectService
        )
    }
}
