/*
 * Checks how a DreaminaImageInfo becomes a VideoFrameItem, which url the item displays, and when
 * it counts as local. Also checks how findCoverUrl picks a url from coverUrlMap, whose keys are
 * widths written as strings.
 */
package com.bytedance.dreamina.generateimpl.util

import com.bytedance.dreamina.generateimpl.imageref.VideoFrameData
import com.bytedance.dreamina.generateimpl.imageref.isVideoFrameDataEmpty
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class VideoFrameItemTest {

    /**
     * The width keys are not in sorted order, so the picks below depend on the widths as numbers,
     * not on map order.
     */
    private val covers = mapOf("360" to "u360", "1080" to "u1080", "720" to "u720")

    /** A record's image taken as first frame shows its largest cover and needs no upload; a picked file does. */
    @Test
    fun recordImageAndLocalPickAsVideoFrames() {
        val remote = DreaminaImageInfo(imageUri = "tos/abc", imageUrl = "orig", coverUrlMap = covers).toVideoFrameItem()
        assertEquals("u1080", remote.displayImageUrl)
        assertFalse(remote.isLocalImage())

        val local = DreaminaImageInfo(imageUrl = "/sdcard/a.jpg").toVideoFrameItem()
        assertEquals("/sdcard/a.jpg", local.displayImageUrl)
        assertTrue(local.isLocalImage())
        // withImageUri gives the frame an uploaded uri, after which it no longer counts as local.
        assertFalse(local.withImageUri("tos/up").isLocalImage())

        // isVideoFrameDataEmpty works on a nullable receiver, and null counts as empty.
        assertTrue(null.isVideoFrameDataEmpty())
        assertTrue(VideoFrameData().isVideoFrameDataEmpty())
        assertFalse(VideoFrameData(lastFrame = local).isVideoFrameDataEmpty())
    }

    @Test
    fun coverWidthPicksExactThenNextBiggerThenLargestElseOriginal() {
        val info = DreaminaImageInfo(imageUrl = "orig", coverUrlMap = covers)
        assertEquals("u720", info.findCoverUrl(720))
        // 800 has no exact key, so the next bigger width, 1080, is used. 2000 is above every key
        // and also falls back to the largest, 1080.
        assertEquals("u1080", info.findCoverUrl(800))
        assertEquals("u1080", info.findCoverUrl(2000))
        assertEquals("orig", DreaminaImageInfo(imageUrl = "orig").findCoverUrl(720))
        // A key that is not a number never matches, so the original imageUrl is returned.
        assertEquals("orig", DreaminaImageInfo(imageUrl = "orig", coverUrlMap = mapOf("x" to "bad")).findCoverUrl(720))
    }
}
