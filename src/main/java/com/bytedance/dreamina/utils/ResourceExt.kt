package com.bytedance.dreamina.utils

import com.bytedance.dreamina.utils.base.ModuleCommon

/** The app's string resource [id]. */
fun getStringById(id: Int): String = ModuleCommon.getApplication().getString(id)
