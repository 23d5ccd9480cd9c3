// Stand-in for the Forest loader's string helpers.
package com.bytedance.forest.utils

object LoaderUtils {
    fun isNotNullOrEmpty(value: String?) = !value.isNullOrEmpty()
}
