package com.bytedance.dreamina.utils.ext

import android.content.Intent
import com.bytedance.dreamina.utils.log.BLog

fun Intent.putStringExtra(key: String, value: String): Intent = putExtra(key, value)

/** Puts the extra; a failure (such as a parcel too large) is logged and leaves the intent as it was. */
fun Intent.putExtraSafely(key: String, value: String): Intent {
    runCatching { putExtra(key, value) }.onFailure { BLog.error("IntentExt", "putExtra $key failed", it) }
    return this
}

/** Objects handed on with an intent inside this process, under the token that the intent carries. */
private val intentObjects = java.util.concurrent.ConcurrentHashMap<String, Any>()

/** Hands [value] on with the intent without parcelling it; a null value puts nothing. */
fun Intent.putObjectExtra(key: String, value: Any?): Intent {
    value ?: return this
    val token = java.util.UUID.randomUUID().toString()
    intentObjects[token] = value
    return putExtra(key, token)
}

/** The object that [putObjectExtra] handed on under [key], or null; it is let go once read. */
fun Intent.getObjectExtra(key: String): Any? = getStringExtra(key)?.let { intentObjects.remove(it) }
