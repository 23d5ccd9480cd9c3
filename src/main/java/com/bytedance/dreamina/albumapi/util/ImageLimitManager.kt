/*
 * Reads image-pick limits from settings and checks a picked image's size against them.
 * checkImageSize returns an exception for the first rule that fails, or null if the image passes,
 * and getErrorToast turns such exceptions into toast text. clampRatio gives the ratio bound an
 * out-of-range image would be clamped to. Each property getter fetches settings again on every
 * read, so no value is cached.
 */
package com.bytedance.dreamina.albumapi.util

import android.util.Size
import com.bytedance.dreamina.albumapi.AlbumMediaNotSupportRatioException
import com.bytedance.dreamina.albumapi.AlbumMediaSizeInvalidException
import com.bytedance.dreamina.albumapi.AlbumMediaSizeLargeException
import com.bytedance.dreamina.albumapi.AlbumMediaSizeSmallException
import com.bytedance.dreamina.albumapi.AlbumNetworkException
import com.bytedance.dreamina.albumapi.AlbumPermissionDeniedException
import com.bytedance.dreamina.albumapi.DreaminaAlbumException
import com.bytedance.dreamina.settings.getSettings
import com.bytedance.dreamina.settings.generate.PickImageLimitConfig
import com.bytedance.dreamina.settings.generate.PickImageLimitSettings
import com.bytedance.dreamina.utils.getStringById
import com.bytedance.dreamina.utils.log.BLog
import com.lemon.dreamina.R

internal object ImageLimitManager {

    /**
     * Each read calls getSettings and casts the result, so a settings change takes effect on the
     * next access.
     */
    val maxRatio: Double
        get() = (getSettings(PickImageLimitSettings::class) as PickImageLimitConfig).maxRatio

    val maxSize: Int
        get() = (getSettings(PickImageLimitSettings::class) as PickImageLimitConfig).maxSize

    val minRatio: Double
        get() = (getSettings(PickImageLimitSettings::class) as PickImageLimitConfig).minRatio

    val minSize: Int
        get() = (getSettings(PickImageLimitSettings::class) as PickImageLimitConfig).minSize

    fun isLimitEnabled(): Boolean {
        return (getSettings(PickImageLimitSettings::class) as PickImageLimitConfig).enable
    }

    /**
     * Returns 0.0 when the ratio is within bounds or a side is zero, and otherwise returns the
     * violated bound. For example, with maxRatio 2.0, a 300x100 image has ratio 3.0 and yields
     * 2.0.
     */
    fun clampRatio(size: Size): Double {
        if (size.width == 0 || size.height == 0) return 0.0
        val curRatio = size.width.toDouble() / size.height
        val mRatio = maxRatio
        val mnRatio = minRatio
        return when {
            curRatio > mRatio -> mRatio
            curRatio < mnRatio -> mnRatio
            else -> 0.0
        }
    }

    enum class CheckResult(val code: Int) {
        SUCCESS(0), SIZE_TOO_SMALL(1), SIZE_TOO_LARGE(2), NOT_SUPPORT_RATIO(3), INVALID_SIZE(4);
    }

    /**
     * Any exception type not matched here, including other DreaminaAlbumException subclasses, gets
     * the unknown-error toast.
     */
    fun getErrorToast(error: DreaminaAlbumException): String {
        return when (error) {
            is AlbumMediaSizeSmallException -> getStringById(R.string.app_toast_image_size_too_small)
            is AlbumMediaSizeLargeException -> getStringById(R.string.app_toast_image_size_too_big)
            is AlbumMediaNotSupportRatioException -> getStringById(R.string.app_toast_image_ratio_unsupported)
            is AlbumMediaSizeInvalidException -> getStringById(R.string.app_toast_image_size_error)
            is AlbumPermissionDeniedException -> getStringById(R.string.app_toast_allow_dreamina_photo_access)
            is AlbumNetworkException -> getStringById(R.string.app_toast_network_error)
            else -> getStringById(R.string.app_toast_unknown_error)
        }
    }

    /**
     * 检查图片尺寸
     * 检查图片宽高比是否满足要求
     */
    fun checkImageSize(size: Size): DreaminaAlbumException? {
        BLog.error("ImageLimitManager", "checkRatioAndSize, size: $size")
        // Checks run in a fixed order (zero side, too small, too large, ratio) and the first
        // failure wins. With minSize 100 and maxSize 4000, a 50x5000 image is reported as too
        // small, not too large.
        if (size.width == 0 || size.height == 0) {
            return AlbumMediaSizeInvalidException()
        }

        if (size.width < minSize || size.height < minSize) {
            return AlbumMediaSizeSmallException()
        }

        if (size.width > maxSize || size.height > maxSize) {
            return AlbumMediaSizeLargeException()
        }

        // The height is non-zero here because of the first check, so the division is defined.
        val curRatio = size.width.toDouble() / size.height
        val mRatio = ImageLimitManager.maxRatio
        val mnRatio = ImageLimitManager.minRatio
        BLog.error("ImageLimitManager", "checkRatioAndSize maxRatio: $mRatio, minRatio: $mnRatio, curRatio: $curRatio")
        // Both bounds are inclusive, so a ratio exactly equal to maxRatio or minRatio passes.
        if (!(curRatio > mRatio) && !(curRatio < mnRatio)) {
            return null
        }

        return AlbumMediaNotSupportRatioException()
    }
}
