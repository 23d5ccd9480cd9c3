/*
 * Describes one source entry: a value of any type, which may be null, a level that defaults to 1,
 * a title and an id. Equality and hashing cover all four fields.
 */
package com.mimenix.lynx.kit.debug

class JSONSrcItem(
    val src: Any?, val level: Int = 1,
    val title: String = "",
    val id: String = ""
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JSONSrcItem) return false

        if (src != other.src) return false
        if (level != other.level) return false
        if (title != other.title) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        // A null src contributes 0, so items with null src and equal other fields hash alike.
        var result = src?.hashCode() ?: 0
        result = 31 * result + level
        result = 31 * result + title.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String {
        return "JSONSrcItem(src=$src, level=$level, title=$title, id=$id)"
    }
}
