package com.bytedance.dreamina.utils.ext

import com.google.gson.Gson

/**
 * The Gson that reads stored and received JSON.
 */
fun jsonParser(): Gson = gson

/**
 * This value as JSON text, written by the app's Gson.
 */
fun Any?.toJson(): String = gson.toJson(this)

/**
 * This JSON text read by the app's Gson as [typeOfT].
 */
fun <T> String.fromJson(typeOfT: java.lang.reflect.Type): T = gson.fromJson(this, typeOfT)
