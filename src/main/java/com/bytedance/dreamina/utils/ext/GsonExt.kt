package com.bytedance.dreamina.utils.ext

import com.google.gson.Gson

/**
 * The app's shared Gson instance.
 */
val gson: Gson = Gson()
