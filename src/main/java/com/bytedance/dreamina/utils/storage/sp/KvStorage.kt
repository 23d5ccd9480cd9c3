/*
 * Wraps one private SharedPreferences file, opened once by name, in typed getters and setters.
 * Each setter opens its own editor for a single key and saves it through save, which applies in
 * the background unless the caller asks for commit; remove always applies. Getters return the
 * given default when the key is absent. A key stored with another type makes its getter throw
 * ClassCastException.
 */
package com.bytedance.dreamina.utils.storage.sp

import android.content.Context
import android.content.SharedPreferences

/**
 * A named key-value store over SharedPreferences.
 */
class KvStorage(context: Context, name: String) {
    private val sp = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getInt(key: String, default: Int): Int = sp.getInt(key, default)

    fun putInt(key: String, value: Int, commit: Boolean = false) {
        sp.edit().putInt(key, value).save(commit)
    }

    fun getString(key: String, default: String?): String? = sp.getString(key, default)

    /**
     * Putting a null value removes the key, the same as remove.
     */
    fun putString(key: String, value: String?, commit: Boolean = false) {
        sp.edit().putString(key, value).save(commit)
    }

    fun getLong(key: String, default: Long): Long = sp.getLong(key, default)

    fun putLong(key: String, value: Long, commit: Boolean = false) {
        sp.edit().putLong(key, value).save(commit)
    }

    fun getFloat(key: String, default: Float): Float = sp.getFloat(key, default)

    fun putFloat(key: String, value: Float, commit: Boolean = false) {
        sp.edit().putFloat(key, value).save(commit)
    }

    fun getBoolean(key: String, default: Boolean): Boolean = sp.getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean, commit: Boolean = false) {
        sp.edit().putBoolean(key, value).save(commit)
    }

    fun contains(key: String): Boolean = sp.contains(key)

    fun remove(key: String) {
        sp.edit().remove(key).apply()
    }

    /**
     * The returned map is the file's whole content and must not be changed by callers.
     */
    fun getAll(): Map<String, *>? = sp.all

    /** commit writes now and waits; otherwise the write is applied in the background. */
    private fun SharedPreferences.Editor.save(commit: Boolean) {
        // commit returns whether the write succeeded, but that result is dropped here.
        if (commit) commit() else apply()
    }
}

/** The stored string, or [default] when none is stored. */
fun KvStorage.getNonNullString(key: String, default: String): String = getString(key, default) ?: default

/**
 * Always applies in the background, since putString's commit defaults to false.
 */
fun KvStorage.saveString(key: String, value: String) = putString(key, value)
