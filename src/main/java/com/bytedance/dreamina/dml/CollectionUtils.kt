package com.bytedance.dreamina.dml

object CollectionUtils {
    /** The first element that predicate accepts; null for a missing list or when none does. */
    fun <T> findFirst(predicate: (T) -> Boolean, list: List<T>?): T? = list?.firstOrNull(predicate)
}
