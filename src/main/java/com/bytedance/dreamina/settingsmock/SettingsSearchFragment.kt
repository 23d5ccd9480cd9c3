/*
 * Supplies SearchFragment with the activity-scoped SettingsMockViewModel as its search callback,
 * so it shares that instance with the activity.
 */
package com.bytedance.dreamina.settingsmock

import androidx.lifecycle.ViewModelProvider

class SettingsSearchFragment : SearchFragment() {

    /**
     * Lazy so requireActivity() runs on first use, when the fragment is attached.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(requireActivity()).get(SettingsMockViewModel::class.java)
    }

    override fun getSearchCallback(): SettingsMockViewModel = viewModelLazy.value
}
