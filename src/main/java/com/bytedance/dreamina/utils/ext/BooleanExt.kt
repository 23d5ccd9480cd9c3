package com.bytedance.dreamina.utils.ext

/** 1 for true, 0 for false. */
fun Boolean.asInt(): Int = if (this) 1 else 0
