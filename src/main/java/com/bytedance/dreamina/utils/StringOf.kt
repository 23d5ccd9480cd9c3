package com.bytedance.dreamina.utils

/** The app's string with this id. */
fun stringOf(id: Int): String = getStringById(id)
