/*
 * Holds an ordered list of JSONSrcItem entries with an index and a title, compared by value on all
 * three fields. The second constructor wraps one item in a single-element list with index 0.
 */
package com.mimenix.lynx.kit.debug

class JSONSrc(
    val srcList: List<JSONSrcItem> = emptyList(), val index: Int = 0,
    val title: String = ""
) {
    constructor(src: JSONSrcItem, title: String) :this(listOf(src), title = title){}

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JSONSrc) return false

        if (srcList != other.srcList) return false
        if (index != other.index) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same fields that equals compares, so equal objects hash alike.
        var result = srcList.hashCode()
        result = 31 * result + index
        result = 31 * result + title.hashCode()
        return result
    }

    override fun toString(): String {
        return "JSONSrc(srcList=$srcList, index=$index, title=$title)"
    }
}
