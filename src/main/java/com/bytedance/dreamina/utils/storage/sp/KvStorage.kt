package com.bytedance.dreamina.utils.storage.sp

import android.content.Context

/**
 * A named key-value store over SharedPreferences.
 */
class KvStorage(context: Context, name: String) {
    private val sp = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getInt(key: String, default: Int): Int = sp.getInt(key, default)

    fun putInt(key: String, value: Int) {
        sp.edit().putInt(key, value).apply()
    }

    fun getString(key: String, default: String?): String? = sp.getString(key, default)

    fun putString(key: String, value: String?) {
        sp.edit().putString(key, value).apply()
    }
}

/** The stored string, or [default] when none is stored. */
fun KvStorage.getNonNullString(key: String, default: String): String = getString(key, default) ?: default

fun KvStorage.saveString(key: String, value: String) = putString(key, value)
