package com.lm.components.settings.depends

interface ISettingsUrlProvider {
    fun getUrl(): String?
}
