/*
 * Checks which verify task QueryTaskUtils builds for a request. An image request becomes a blend
 * check only when a reference actually holds an image. A video request with no duration is priced
 * from the first default duration. Each image edit type maps to exactly one commerce feature.
 * Every case calls the factory directly and inspects the task's type or fields, so no server or
 * view takes part.
 */
package com.bytedance.dreamina.generateimpl.verify

import com.bytedance.dreamina.generateapi.model.VideoDurationEntity
import com.bytedance.dreamina.generateapi.model.aifeature.BlendImageItem
import com.bytedance.dreamina.generateapi.model.aifeature.MultiImageRefData
import com.bytedance.dreamina.generateimpl.entity.GenerationType
import com.bytedance.dreamina.generateimpl.manager.feature.texttoimage.TextToImageVerifyFeatureTask
import com.bytedance.dreamina.generateimpl.manager.feature.texttovideo.TextToVideoVerifyFeatureTask
import com.bytedance.dreamina.generateimpl.option.imageedit.bean.ImageEditTypeEnum
import com.bytedance.dreamina.generateimpl.verify.task.BlendVerifyFeatureTask
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Which credit check QueryTaskUtils builds for a generation or an image edit. */
@RunWith(RobolectricTestRunner::class)
class QueryTaskUtilsTest {

    @Test
    fun anImageWithAReferenceIsCheckedAsABlendAndWithoutOneAsTextToImage() {
        // The reference has an originImage with a uri, which is what makes it count as a blend
        // reference here.
        val ref = BlendImageItem(originImage = DreaminaImageInfo(imageUri = "tos-ref"))
        val blend = QueryTaskUtils.createGenerateTask(GenerationType.IMAGE, MultiImageRefData(list = listOf(ref)), modelKey = "m")
        assertTrue(blend is BlendVerifyFeatureTask)
        // The blend task keeps the same reference list it was given, compared by equality.
        assertEquals(listOf(ref), (blend as BlendVerifyFeatureTask).refMaterials)

        // A reference without an image yet does not make a blend.
        val empty = MultiImageRefData(list = listOf(BlendImageItem()))
        assertTrue(QueryTaskUtils.createGenerateTask(GenerationType.IMAGE, empty, modelKey = "m") is TextToImageVerifyFeatureTask)
        // Null reference data also falls back to text to image, like a list whose items have no
        // image.
        assertTrue(QueryTaskUtils.createGenerateTask(GenerationType.IMAGE, null, modelKey = "m") is TextToImageVerifyFeatureTask)
    }

    @Test
    fun aVideoWithoutADurationIsPricedForTheFirstDefaultInSeconds() {
        val task = QueryTaskUtils.createGenerateTask(GenerationType.VIDEO, null, modelKey = "v") as TextToVideoVerifyFeatureTask
        // The default duration is divided by 1000 with Long division, so a fraction of a second is
        // dropped. For example, a first default of 5000 would give 5.
        assertEquals(VideoDurationEntity.defaultList.first().duration.toLong() / 1000, task.seconds)
    }

    @Test
    fun eachImageEditChargesItsOwnStep() {
        // values() order sets the order of ids. single() fails the case if an edit task lists more
        // or fewer than one commerce info.
        val ids = ImageEditTypeEnum.values().map {
            QueryTaskUtils.createImageEditTask(it, "edit_model").commerceInfoList().single().feature.resourceId
        }
        // The expected ids follow the enum's declaration order one to one.
        assertEquals(listOf("smart_edit", "inpainting_edit", "inpainting_remove"), ids)
    }
}
