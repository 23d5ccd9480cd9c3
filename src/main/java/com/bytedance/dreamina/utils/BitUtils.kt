/*
 * Sets or clears bits of an int flag mask.
 */
package com.bytedance.dreamina.utils

object BitUtils {
    @JvmStatic
    fun addFlag(flags: Int, flag: Int): Int = flags or flag

    @JvmStatic
    fun removeFlag(flags: Int, flag: Int): Int = flags and flag.inv()
}
