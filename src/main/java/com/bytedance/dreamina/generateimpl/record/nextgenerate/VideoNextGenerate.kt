/*
 * Starts a make-same generation from an image record's next item. The chosen image's large picture
 * becomes the input picture, and its id becomes the target record id.
 */
package com.bytedance.dreamina.generateimpl.record.nextgenerate

import androidx.fragment.app.FragmentActivity
import com.bytedance.dreamina.generateimpl.record.model.NextStepMakeSameInput
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.generateimpl.record.utils.buildMakeSameTemplateInfo
import com.bytedance.dreamina.generateimpl.util.makesame.GenerateSameUtils
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import kotlinx.coroutines.CoroutineScope

class VideoNextGenerate(private val scope: CoroutineScope) {

    fun startNextGenerate(
        activity: FragmentActivity,
        record: ImageGenRecordData,
        imageIndex: Int,
        fromPage: String,
        enterFrom: String,
    ) {
        val nextItem = record.processInfo?.nextItem ?: return
        // An out-of-range index gives null, so every image field and the target id become null
        // instead of throwing.
        val imageItem = record.imageItems?.getOrNull(imageIndex)
        val cvImageInfo = DreaminaImageInfo(
            imageUri = imageItem?.largeImageUri,
            imageUrl = imageItem?.largeImageUrl,
            imageWidth = imageItem?.largeImageWidth,
            imageHeight = imageItem?.largeImageHeight,
        )
        val input = NextStepMakeSameInput(
            cvImageInfo = cvImageInfo,
            recordModel = record,
            targetRecordId = imageItem?.id,
        )
        // The source is fixed to "next_generator", while page and entry values come from the
        // caller.
        GenerateSameUtils.generateMakeSame(
            activity,
            false,
            nextItem,
            "next_generator",
            null,
            fromPage,
            enterFrom,
            record.buildMakeSameTemplateInfo(),
            input
        )
    }
}
