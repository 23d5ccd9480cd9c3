package com.bytedance.dreamina.utils.ext

import android.content.Intent
import com.bytedance.dreamina.utils.log.BLog

fun Intent.putStringExtra(key: String, value: String): Intent = putExtra(key, value)

/** Puts the extra; a failure (such as a parcel too large) is logged and leaves the intent as it was. */
fun Intent.putExtraSafely(key: String, value: String): Intent {
    runCatching { putExtra(key, value) }.onFailure { BLog.error("IntentExt", "putExtra $key failed", it) }
    return this
}
