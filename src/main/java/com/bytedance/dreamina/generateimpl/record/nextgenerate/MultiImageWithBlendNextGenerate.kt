/*
 * Starts a "make same" generation from one image of a generation record, using the record's
 * next-step effect. onNextGenerate reads that effect from the record's history. It then asks
 * getBlendImageItem to turn the effect's first blend ability into a BlendImageItem for the chosen
 * image, and passes the result with the origin record to GenerateSameUtils.generateMakeSame. For
 * face and pose abilities, getBlendImageItem first runs a detection on Dispatchers.Default; if
 * detection fails, it shows a toast on the main thread and yields null. Both methods suspend, so
 * callers need a coroutine.
 */
package com.bytedance.dreamina.generateimpl.record.nextgenerate

import androidx.fragment.app.FragmentActivity
import com.bytedance.dreamina.generateapi.model.aifeature.BlendImageItem
import com.bytedance.dreamina.generateapi.model.aifeature.ControlNetData
import com.bytedance.dreamina.generateapi.model.aifeature.SkeletonType
import com.bytedance.dreamina.generateimpl.imageref.ImageSource
import com.bytedance.dreamina.generateimpl.imageref.plugin.blendTypeName
import com.bytedance.dreamina.generateimpl.imageref.plugin.toFaceRecognizeList
import com.bytedance.dreamina.generateimpl.preflow.biz.FaceRecognizeTaskInput
import com.bytedance.dreamina.generateimpl.preflow.biz.SkeletonDetectTaskInput
import com.bytedance.dreamina.generateimpl.preflow.genPreFlowManager
import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.NextStepMakeSameInput
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.generateimpl.record.utils.buildMakeSameTemplateInfo
import com.bytedance.dreamina.generateimpl.util.makesame.GenerateSameUtils
import com.bytedance.dreamina.streamprotocol.EffectItem
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.ui.popup.DreaminaPopup
import com.bytedance.dreamina.utils.coroutine.launchOnMain
import com.bytedance.dreamina.utils.log.BLog
import com.lemon.dreamina.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MultiImageWithBlendNextGenerate {

    companion object {
        private const val TAG = "MultiImageWithBlendNextGenerate"
    }

    suspend fun onNextGenerate(
        activity: FragmentActivity,
        data: IGenRecordData,
        imageIndex: Int,
        generateFrom: String,
        generatePosition: String
    ) {
        // Nothing is generated when the record lacks history process info or a next-step effect.
        val processInfo = data.historyProcessInfo ?: return

        val nextGenerateEffect = processInfo.nextItem ?: return

        // A non-image record or an index outside the list gives a null imageItem here, so
        // originImageId may be null.
        val imageItem = (data as? ImageGenRecordData)?.imageItems.orEmpty().getOrNull(imageIndex)

        val blendImageItem = getBlendImageItem(activity, nextGenerateEffect, data, imageIndex)

        //生成
        val params = NextStepMakeSameInput(
            blendImageItem = blendImageItem,
            originRecordData = data,
            originImageId = imageItem?.id
        )
        // Generation is skipped only when params has neither a blend item nor an image item.
        if (params.blendImageItem == null && params.imageItem == null) return
        GenerateSameUtils.generateMakeSame(
            activity,
            false,
            nextGenerateEffect,
            "next_generator",
            null,
            generateFrom,
            generatePosition,
            data.buildMakeSameTemplateInfo(),
            params
        )
    }

    suspend fun getBlendImageItem(
        activity: FragmentActivity,
        nextGenerateEffect: EffectItem,
        data: IGenRecordData,
        imageIndex: Int,
    ): BlendImageItem? {
        // Only image records carry image items, so every other record type gets no blend item.
        if (data !is ImageGenRecordData) return null
        // Unlike onNextGenerate, this uses get, which throws IndexOutOfBoundsException for an
        // index outside the list; a null list leaves every image field below null.
        val imageItem = data.imageItems?.get(imageIndex)

        val imageInfo = DreaminaImageInfo(
            imageUri = imageItem?.largeImageUri,
            imageUrl = imageItem?.largeImageUrl,
            imageWidth = imageItem?.largeImageWidth,
            imageHeight = imageItem?.largeImageHeight,
        )

        // Only the first ability of the effect's blend params is used, with its first control net
        // name; an ability with a null name yields null.
        val nextBlendInfo: BlendImageItem? =
            nextGenerateEffect.aigcImageParams?.blendParams?.abilityList?.getOrNull(0)
                ?.takeIf {
                    it.name != null
                }?.let {
                    BlendImageItem(
                        imageAbility = it.name!!,
                        controlNetName = it.controlNetList?.getOrNull(0)?.name,
                        originImage = imageInfo
                    )
                }
        if (nextBlendInfo == null) return null
        // The name from blendTypeName picks the path: "face_gan" and "pose" need a detection pass,
        // and any other name returns nextBlendInfo unchanged.
        val blendImageItem = when (nextBlendInfo.blendTypeName()) {
            "face_gan" -> withContext(Dispatchers.Default) {
                // Runs face recognition on the image URL, passing an empty string when the URL is
                // null; the first element of the result reports success.
                val detectResult = genPreFlowManager().recognizeFace(
                    FaceRecognizeTaskInput(
                        ImageSource.LOCAL,
                        imageInfo.imageUrl ?: "",
                        null,
                        null,
                        true
                    )
                )
                if (detectResult.first) {
                    BLog.info(TAG, "detect face succeed")
                    BlendImageItem(
                        imageAbility = "face_gan",
                        controlNetName = null,
                        originImage = imageInfo,
                        faceData = detectResult.second?.faceList?.toFaceRecognizeList(0)
                    )
                } else {
                    BLog.info(TAG, "detect face failed")
                    // The toast is posted to the main thread and dropped if the activity was
                    // destroyed meanwhile; the result is still null.
                    launchOnMain {
                        if (!activity.isDestroyed) {
                            DreaminaPopup.toast().show(R.string.app_toast_no_face_detected)
                        }
                    }
                    null
                }
            }

            "pose" -> withContext(Dispatchers.Default) {
                // Only the second element of the result is kept; a null value counts as no
                // skeleton.
                val detectResult =
                    genPreFlowManager().detectSkeleton(
                        SkeletonDetectTaskInput(
                            SkeletonDetectTaskInput.DetectAlgorithm.LOCAL,
                            imageInfo.imageUrl ?: ""
                        )
                    ).second
                if (detectResult?.hasSkeleton == true) {
                    BLog.info(TAG, "detect with skeleton")
                    // A found skeleton becomes a control_net ability named "pose" with
                    // SkeletonType.HAS, replacing the ability taken from the effect.
                    BlendImageItem(
                        imageAbility = "control_net",
                        controlNetName = "pose",
                        originImage = imageInfo,
                        poseData = ControlNetData(
                            typeValue = "pose",
                            skeletonType = SkeletonType.HAS,
                        )
                    )

                } else {
                    BLog.info(TAG, "detect without skeleton")
                    launchOnMain {
                        if (!activity.isDestroyed) {
                            DreaminaPopup.toast().show(R.string.app_toast_no_pose_detected)
                        }

                    }
                    null
                }
            }

            else -> nextBlendInfo
        }
        // Null here means a non-image record, no named blend ability, or a failed detection.
        return blendImageItem
    }
}
