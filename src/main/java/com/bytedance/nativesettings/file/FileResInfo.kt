/*
 * Immutable record of one scanned file: its path, its byte length and the tag of the directory it
 * came from.
 */
package com.bytedance.nativesettings.file

class FileResInfo(val path: String, val length: Long, val bizTag: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileResInfo) return false
        if (path != other.path) return false
        if (length != other.length) return false
        if (bizTag != other.bizTag) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes only the path, which stays consistent with equals.
        return path.hashCode()
    }

    override fun toString(): String {
        return "FileResInfo(path=$path, length=$length, bizTag=$bizTag)"
    }
}
