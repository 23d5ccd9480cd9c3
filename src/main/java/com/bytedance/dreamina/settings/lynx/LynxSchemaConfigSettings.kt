package com.bytedance.dreamina.settings.lynx

/** Where the Lynx page schemas (report, feedback, account, ...) come from. */
interface LynxSchemaConfigSettings {
    fun getConfig(): LynxSchemaConfig
}
