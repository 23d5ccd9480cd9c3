package com.bytedance.dreamina.utils.permission

import android.Manifest
import android.os.Build

object PermissionUtils {

    /** What reading and adding photos and videos in the album takes on this Android version. */
    @JvmStatic
    fun getAlbumPermissions(): List<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
}
