/*
 * Pairs a fixed key with a mutable value that starts at initialValue.
 */
package com.bytedance.android.monitorV2.timing

open class Property<T>(val key: String, private val initialValue: T) {

    var value: T = initialValue
}
