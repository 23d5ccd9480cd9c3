package com.bytedance.android.latch.internal.util

import org.json.JSONObject

/** A JSON object of the given pairs, in order; a null value leaves its key out. */
fun jsonObjectOf(vararg pairs: Pair<String, Any?>): JSONObject = JSONObject().apply {
    pairs.forEach { (key, value) -> put(key, value) }
}
