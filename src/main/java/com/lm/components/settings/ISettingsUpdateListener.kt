package com.lm.components.settings

interface ISettingsUpdateListener {
    fun onSettingsUpdate(values: SettingsValues?)
}
