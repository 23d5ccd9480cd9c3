/*
 * Wraps one private SharedPreferences file, chosen by the name passed in, in typed getters and
 * setters.
 */
package com.lemon.lv.clipmonetize.platform

import android.content.Context

/**
 * Key-value store that the commerce code keeps its caches and flags in, over SharedPreferences.
 */
class IKeyValue(context: Context, name: String) {
    private val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * A stored null string comes back as default, so callers never get null.
     */
    fun getString(key: String, default: String): String = prefs.getString(key, default) ?: default
    /**
     * apply() updates memory at once and writes to disk in the background.
     */
    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()
    fun getLong(key: String, default: Long): Long = prefs.getLong(key, default)
    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()
    fun getBoolean(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
}
