/*
 * Reads a stored default as a typed value: if it is a DefaultValue annotation, the matching field
 * is returned; otherwise the value is cast. A cast that fails falls back to false, zero or an
 * empty string.
 */
package com.mimenix.lynx.kit.bridge

import com.mimenix.lynx.kit.bridge.annotation.DefaultValue

data class DefaultValueWrapper(
    val defaultValue: Any,
) {

    fun getBoolean(): Boolean {
        return if (defaultValue is DefaultValue) {
            defaultValue.booleanValue
        } else {
            (defaultValue as? Boolean) ?: false
        }
    }

    fun getDouble(): Double {
        return if (defaultValue is DefaultValue) {
            defaultValue.doubleValue
        } else {
            (defaultValue as? Double) ?: 0.0
        }
    }

    fun getFloat(): Float {
        return if (defaultValue is DefaultValue) {
            defaultValue.floatValue
        } else {
            (defaultValue as? Float) ?: 0f
        }
    }

    fun getInt(): Int {
        return if (defaultValue is DefaultValue) {
            defaultValue.intValue
        } else {
            (defaultValue as? Int) ?: 0
        }
    }

    fun getLong(): Long {
        return if (defaultValue is DefaultValue) {
            defaultValue.longValue
        } else {
            (defaultValue as? Long) ?: 0L
        }
    }

    fun getString(): String {
        return if (defaultValue is DefaultValue) {
            // The annotation's string field may be null, so it maps to an empty string, just as a
            // failed cast does.
            defaultValue.stringValue ?: ""
        } else {
            (defaultValue as? String) ?: ""
        }
    }
}
