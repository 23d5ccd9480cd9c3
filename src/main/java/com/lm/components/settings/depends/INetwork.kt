package com.lm.components.settings.depends

interface INetwork {
    /** GETs [url] and returns the body, or null when the request failed. */
    fun fetch(url: String): String?
}
