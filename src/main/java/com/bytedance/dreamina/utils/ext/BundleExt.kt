package com.bytedance.dreamina.utils.ext

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * Stores a value of any type: bundle types as they are, anything else (a JSONObject, say) as its
 * string form.
 */
fun Bundle.putAny(key: String, value: Any) {
    when (value) {
        is String -> putString(key, value)
        is Int -> putInt(key, value)
        is Long -> putLong(key, value)
        is Boolean -> putBoolean(key, value)
        is Double -> putDouble(key, value)
        is Float -> putFloat(key, value)
        is Bundle -> putBundle(key, value)
        is Parcelable -> putParcelable(key, value)
        is CharSequence -> putCharSequence(key, value)
        is Serializable -> putSerializable(key, value)
        else -> putString(key, value.toString())
    }
}

/** The value under [key], taken out of the bundle when [remove] is set. */
@Suppress("DEPRECATION")
fun Bundle.getAny(key: String, remove: Boolean = false): Any? {
    val value = get(key)
    if (remove) remove(key)
    return value
}

/** The extra under [key], taken out of the intent when [remove] is set. */
fun Intent.getAnyExtra(key: String, remove: Boolean = false): Any? {
    val value = extras?.getAny(key)
    if (remove) removeExtra(key)
    return value
}
