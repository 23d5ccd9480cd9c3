package com.lm.components.settings.depends

interface ISettingsReport {
    fun report(event: String, params: org.json.JSONObject)
}
