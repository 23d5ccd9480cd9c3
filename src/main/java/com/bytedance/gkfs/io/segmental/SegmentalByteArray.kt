/*
 * Presents a list of byte arrays as one sequence, with indexes that run across segment boundaries.
 */
package com.bytedance.gkfs.io.segmental

/** Bytes held in several arrays, read as one. */
class SegmentalByteArray(private val segments: List<ByteArray>) {

    fun size(): Int = segments.sumOf { it.size }

    fun get(index: Int): Byte {
        var i = index
        for (segment in segments) {
            // Subtracts each segment's size in turn; with segments of 3 and 5 bytes, index 4 maps
            // to index 1 of the second segment.
            if (i < segment.size) return segment[i]
            i -= segment.size
        }
        throw IndexOutOfBoundsException("$index")
    }

    fun copyInto(destination: ByteArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
        for (i in startIndex until endIndex) {
            // Copies byte by byte through get, so each byte scans the segments from the start
            // again.
            destination[destinationOffset + i - startIndex] = get(i)
        }
    }
}
