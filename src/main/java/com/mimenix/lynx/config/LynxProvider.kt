package com.mimenix.lynx.config

/** The provider the Lynx pages are served by, as the host registers it with the Broker. */
interface LynxProvider {
    fun getConfig(): Config

    /** Its name and link schema (as the monitor reports them), its page-link template, and whether it is on. */
    class Config(val name: String, val schema: String, val template: String, private val enabled: Boolean) {
        fun isEnabled(): Boolean = enabled
    }
}
