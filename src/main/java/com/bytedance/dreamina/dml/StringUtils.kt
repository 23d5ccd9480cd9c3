/*
 * Treats null and the empty string alike as empty.
 */
package com.bytedance.dreamina.dml

object StringUtils {
    /**
     * A string of only spaces is not empty here.
     */
    fun isEmpty(value: String?): Boolean = value.isNullOrEmpty()
}
