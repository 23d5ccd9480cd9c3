/*
 * Bundles the permissions to request with the dialog and tips text for them. The image and video
 * default is built lazily, once, from album permissions and string resources.
 */
package com.bytedance.dreamina.download.core

import android.os.Build
import com.bytedance.dreamina.utils.resourceString
import com.bytedance.dreamina.utils.permission.PermissionUtils
import com.lemon.dreamina.R
import java.io.Serializable

data class DownloadPermission(
    val permissions: Array<String>,
    val dialogContent: CharSequence,
    val tipsTitle: CharSequence?,
    val tipsContent: CharSequence?
) : Serializable {

    companion object {

        val DEFAULT_IMAGE_AND_VIDEO by lazy {
            // From API level 30 (Android 11, R) upward the default is null; lower levels get the
            // album permission set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                null
            } else {
                DownloadPermission(
                    PermissionUtils.getAlbumPermissions().toTypedArray(),
                    R.string.app_toast_all_photos_access_needed.resourceString(),
                    R.string.permission_tips_title.resourceString(),
                    R.string.dreamina_need_access_to_album_to_get_more_service.resourceString()
                )
            }
        }

    }

}
