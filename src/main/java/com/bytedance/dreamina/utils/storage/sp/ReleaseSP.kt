package com.bytedance.dreamina.utils.storage.sp

import android.content.Context
import com.bytedance.dreamina.utils.base.ModuleCommon

/**
 * The app's settings that outlive a release, one SharedPreferences file; each setting is a
 * [Pref] under its own key.
 */
class ReleaseSP {

    /** One stored string; null until set. */
    class Pref(private val key: String) {
        private val sp get() = ModuleCommon.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

        fun get(): String? = sp.getString(key, null)

        fun set(value: String?) {
            sp.edit().putString(key, value).apply()
        }
    }

    /** One stored flag; [default] (false unless given) until set. */
    class FlagPref(private val key: String, private val default: Boolean = false) {
        private val sp get() = ModuleCommon.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

        fun get(): Boolean = sp.getBoolean(key, default)

        fun set(value: Boolean) {
            sp.edit().putBoolean(key, value).apply()
        }
    }

    companion object {
        private const val SP_NAME = "release_sp"

        /** The sign-in method used last on this device ("google", "email", ...). */
        fun lastLoginMethodPref() = Pref("last_login_method")

        /** Whether a generation toast has been shown once. */
        fun hd2kCostFreeTimesToastFlag() = FlagPref("hd2k_cost_free_times_toast")
        fun humanMasterCostFreeTimesToastFlag() = FlagPref("human_master_cost_free_times_toast")
        fun videoProCostFreeTimesToastFlag() = FlagPref("video_pro_cost_free_times_toast")
        fun regenerateSuccessToastFlag() = FlagPref("regenerate_success_toast")

        /** Whether the repaint guidance shows on the image edit page; shown until turned off. */
        fun repaintGuidanceVisible() = FlagPref("repaint_guidance_visible", true)
    }
}
