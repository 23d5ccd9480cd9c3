/*
 * Pushes a pick-image limit config through SettingsObtainer and checks ImageLimitManager's
 * verdicts for the image sizes and ratios in it. The checks also show the order in which the
 * limits are tested and what clampRatio and the error toast return.
 */
package com.bytedance.dreamina.albumapi.util

import android.util.Size
import com.bytedance.dreamina.albumapi.AlbumMediaNotSupportRatioException
import com.bytedance.dreamina.albumapi.AlbumMediaSizeInvalidException
import com.bytedance.dreamina.albumapi.AlbumMediaSizeLargeException
import com.bytedance.dreamina.albumapi.AlbumMediaSizeSmallException
import com.bytedance.dreamina.obtain.SettingsObtainer
import com.lm.components.settings.SettingsValues
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageLimitManagerTest {

    @Test
    fun pickedImageIsCheckedAgainstTheServerLimitsInOrder() {
        val limits = JSONObject("""{"enable":true,"minSize":100,"maxSize":4000,"minRatio":0.5,"maxRatio":3.0}""")
        SettingsObtainer.onSettingsUpdate(SettingsValues(JSONObject().put("pick_image_limit_config", limits), null, null, true))

        assertTrue(ImageLimitManager.isLimitEnabled())
        // A zero side is invalid before any other check.
        assertTrue(ImageLimitManager.checkImageSize(Size(0, 500)) is AlbumMediaSizeInvalidException)
        // 50x5000 is also over maxSize and far past maxRatio, yet it reports small, so the minimum
        // side is checked first.
        assertTrue(ImageLimitManager.checkImageSize(Size(50, 5000)) is AlbumMediaSizeSmallException)
        // 5000x1000 has a ratio of 5.0, yet it reports large, so the size limits are checked
        // before the ratio.
        assertTrue(ImageLimitManager.checkImageSize(Size(5000, 1000)) is AlbumMediaSizeLargeException)
        // 3100/1000 is 3.1, above maxRatio 3.0; 3000x1000 at exactly 3.0 passes, so the bound is
        // inclusive.
        assertTrue(ImageLimitManager.checkImageSize(Size(3100, 1000)) is AlbumMediaNotSupportRatioException)
        assertNull(ImageLimitManager.checkImageSize(Size(3000, 1000)))
        // 4000/1000 is 4.0, which is clamped down to the configured maxRatio of 3.0.
        assertEquals(3.0, ImageLimitManager.clampRatio(Size(4000, 1000)), 0.0)
        assertEquals("app_toast_image_size_too_small", ImageLimitManager.getErrorToast(AlbumMediaSizeSmallException()))
    }
}
