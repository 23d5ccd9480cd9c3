package com.bytedance.dreamina.utils.ext

import com.google.gson.Gson

/**
 * The app's shared Gson instance.
 */
val gson: Gson = Gson()

/** The shared instance, for callers that ask for it as a call. */
fun gson(): Gson = gson
