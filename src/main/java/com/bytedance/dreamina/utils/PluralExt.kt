package com.bytedance.dreamina.utils

import com.bytedance.dreamina.utils.base.ModuleCommon

/** The plural string [id] in the form for [quantity], formatted with [args]. */
fun getPluralString(id: Int, quantity: Int, vararg args: Any): String =
    ModuleCommon.getApplication().resources.getQuantityString(id, quantity, *args)
