package com.bytedance.dreamina.utils.base

/** The app's text resource [id], with its styling kept. */
fun getTextRes(id: Int): CharSequence = ModuleCommon.getApplication().getText(id)
