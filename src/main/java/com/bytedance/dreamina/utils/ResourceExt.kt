package com.bytedance.dreamina.utils

import com.bytedance.dreamina.utils.base.ModuleCommon

/** The app's string resource [id]. */
fun getStringById(id: Int): String = ModuleCommon.getApplication().getString(id)

/** The string resource with this id, in the application's current language. */
fun Int.resourceString(): String = getStringById(this)

/** The app's string resource [id], as the album pages call it. */
fun getString(id: Int): String = getStringById(id)

fun getString(id: Int, vararg args: Any): String = ModuleCommon.getApplication().getString(id, *args)

fun getStringRes(id: Int): String = getStringById(id)

fun resString(id: Int): String = getStringById(id)

fun Int.stringRes(): String = getStringById(this)
