package com.bytedance.dreamina.utils

import com.bytedance.dreamina.utils.base.ModuleCommon

/** The app's string resource [id] formatted with [args]. */
fun formatString(id: Int, vararg args: Any?): String = ModuleCommon.getApplication().getString(id, *args)

/** The app's plural resource [id] for [quantity], formatted with [args]. */
fun pluralString(id: Int, quantity: Int, vararg args: Any?): String =
    ModuleCommon.getApplication().resources.getQuantityString(id, quantity, *args)
