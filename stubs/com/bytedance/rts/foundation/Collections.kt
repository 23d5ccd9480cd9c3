// Stand-in for the rts.foundation runtime: the list, map, string and number helpers that the Nuro
// models call.
package com.bytedance.rts.foundation

fun <T> newArray(): ArrayList<T> = ArrayList()

fun <T> rtsArrayListOf(): ArrayList<T> = ArrayList()

fun <K, V> rtsMapOf(): Map<K, V> = LinkedHashMap()

/** Puts into a map that rtsMapOf made. */
fun <K, V> rtsMapPut(map: Map<K, V>, key: K, value: V) {
    (map as MutableMap<K, V>)[key] = value
}

/** Removes and returns the first element; null when the list is empty. */
fun <T> shift(list: ArrayList<T>): T? = if (list.isEmpty()) null else list.removeAt(0)

fun <T> ArrayList<T>.append(value: T) {
    add(value)
}

val <T> ArrayList<T>.count: Int get() = size

fun <T> ArrayList<T>.length(): Int = size

fun <T> Array<T>.toArrayList(): ArrayList<T> = ArrayList(asList())

fun String.splitToArray(separator: String): ArrayList<String> = ArrayList(split(separator))

fun Int.Companion.parse(value: String): Int? = value.toIntOrNull()
