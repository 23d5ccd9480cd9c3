/*
 * Checks LipSyncUtil.toLinesActRef, which maps saved lip-sync input params to a LinesActRef by
 * reference type. An image becomes a RemoteImage carrying its face and modes, the video types
 * become a RemoteVideo, and any other type gives null. No server or activity is involved.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.lipsync

import com.bytedance.dreamina.agreement.DALipSyncReferenceType
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActRef
import com.bytedance.dreamina.generateimpl.linesact.model.LipSyncFace
import com.bytedance.dreamina.generateimpl.record.model.video.LipSyncInputParam
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.streamprotocol.VideoInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class LipSyncUtilTest {

    @Test
    fun imageReferenceBecomesRemoteImageWithItsFaceAndModes() {
        val face = LipSyncFace(width = 4, height = 5, imageUri = "face-uri")
        // The image has both a URI and a URL; the URL becomes srcUrl and the URI becomes tosKey.
        val ref = LipSyncUtil.toLinesActRef(
            LipSyncInputParam(
                referenceType = DALipSyncReferenceType.image,
                image = DreaminaImageInfo(imageUri = "img-uri", imageUrl = "img-url"),
                faceImage = face,
                supportModeList = listOf(1, 0)
            )
        ) as LinesActRef.RemoteImage
        // No format on the image: it falls back to jpg.
        assertEquals("jpg", ref.imageFormat)
        assertEquals("img-url", ref.srcUrl)
        assertEquals("img-uri", ref.tosKey)
        // The given face becomes the single detect item, and the support modes pass through
        // unchanged.
        assertEquals(face, ref.detectRes!!.detectItemList!!.single().faceImage)
        assertEquals(listOf(1, 0), ref.detectRes!!.supportModeList)
    }

    @Test
    fun videoReferencesBecomeRemoteVideoAndOthersGiveNone() {
        val param = LipSyncInputParam(
            referenceType = DALipSyncReferenceType.aiVideo,
            video = VideoInfo(vid = "v1", width = 720, height = 1280, duration = 7, videoUrl = "video-url", coverUrl = "cover", format = "mp4")
        )
        // aiVideo counts as a video reference. The mime type is "video/" plus the video's format.
        val ref = LipSyncUtil.toLinesActRef(param) as LinesActRef.RemoteVideo
        // With no image set, the format and size are the video's.
        assertEquals("video/mp4", ref.videoMimeType)
        assertEquals("mp4", ref.videoFormat)
        assertEquals(720, ref.videoWidth)
        assertEquals(1280, ref.videoHeight)
        assertEquals("video-url", ref.srcUrl)
        assertEquals(7L, ref.duration)
        assertEquals("v1", ref.vid)
        assertEquals("cover", ref.coverUrl)
        // Picks the first reference type that is not image, video or aiVideo, and expects it to
        // map to null. first throws NoSuchElementException if the enum has no such value.
        assertNull(LipSyncUtil.toLinesActRef(param.copy(referenceType = DALipSyncReferenceType.values().first {
            it != DALipSyncReferenceType.image && it != DALipSyncReferenceType.video && it != DALipSyncReferenceType.aiVideo
        })))
    }
}
