// Stand-in for the vendor settings SDK: told each time new settings arrive.
package com.bytedance.news.common.settings

import com.bytedance.news.common.settings.api.SettingsData

interface SettingsUpdateListener {
    fun a(data: SettingsData)
}
