package com.lm.components.settings.depends

interface ILog {
    fun d(tag: String, msg: String)

    fun e(tag: String, msg: String)
}
