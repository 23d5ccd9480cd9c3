/*
 * Converts SettingsData into SettingsValues, filling the four constructor parameters positionally.
 */
package com.lm.components.settings

import com.bytedance.news.common.settings.api.SettingsData

fun SettingsData.toSettingsValues() = SettingsValues(a(), c(), b(), d())
