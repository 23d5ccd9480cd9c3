package com.bytedance.dreamina.utils.base

import android.app.Application

/**
 * Holds the running Application for code that has no context of its own; the Application sets
 * it first thing in onCreate.
 */
object ModuleCommon {
    private lateinit var application: Application

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun getApplication(): Application = application
}
