/*
 * Shows a string resource as a touchable tip in the given popup status.
 */
package com.bytedance.dreamina.ugimpl

import android.app.Activity
import androidx.annotation.StringRes
import com.bytedance.dreamina.ui.popup.DreaminaPopup
import com.bytedance.dreamina.ui.popup.core.PopupStatus

/** The download-and-share tips. */
object ShareToast {
    /**
     * The resource is resolved through the activity, so the caller passes a live activity.
     */
    fun show(activity: Activity, @StringRes res: Int, status: PopupStatus) {
        DreaminaPopup.touchableTips().show(activity.getString(res), status)
    }
}
