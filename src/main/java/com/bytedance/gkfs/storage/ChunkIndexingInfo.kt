/*
 * Holds a chunk's identifier, the reference strings pointing at it and a time cost in
 * milliseconds. Equality and hashing compare the array by content rather than identity, so two
 * infos with the same elements in the same order match.
 */
package com.bytedance.gkfs.storage

import com.bytedance.gkfs.io.ChunkIdentifier

class ChunkIndexingInfo(
    val id: ChunkIdentifier,
    val reference: Array<String>,
    val timeCost: Long
) {

    private val referenceCountLazy by lazy {
        reference.size
    }

    val referenceCount: Int
        get() {
            return referenceCountLazy
        }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // contentHashCode matches equals' contentEquals; the default array hash would differ for
        // arrays with equal contents.
        result = 31 * result + reference.contentHashCode()
        result = 31 * result + timeCost.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChunkIndexingInfo) return false

        if (id != other.id) return false
        if (!reference.contentEquals(other.reference)) return false
        if (timeCost != other.timeCost) return false

        return true
    }

    override fun toString(): String {
        return "ChunkIndexingInfo(id=$id, reference=${reference.contentToString()}, timeCost=$timeCost)"
    }


}
