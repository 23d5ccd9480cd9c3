package com.bytedance.dreamina.utils.launch.privacy

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.dreamina.utils.base.ModuleCommon

/**
 * Whether the user has agreed to the privacy policy; kept on the device, so it is asked once.
 * Launch tasks that depend on privacy wait for it.
 */
object PrivacyManager {
    private const val SP_NAME = "privacy"
    private const val KEY_AGREED = "agreed"

    private val agreedData: MutableLiveData<Boolean> by lazy {
        MutableLiveData(prefs().getBoolean(KEY_AGREED, false))
    }

    private fun prefs() = ModuleCommon.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    fun agreed(): LiveData<Boolean> = agreedData

    fun hasAgreedPrivacy(): Boolean = agreedData.value == true

    /** Records the agreement and releases the tasks that wait for it; call on the main thread. */
    fun agree() {
        prefs().edit().putBoolean(KEY_AGREED, true).apply()
        agreedData.value = true
    }
}
