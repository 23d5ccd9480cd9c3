package com.bytedance.gkfs.storage

/**
 * Result of one chunk check in collectTidyUpInfo: isTidyUp marks a record that was rewritten or
 * erased, needDelete marks a chunk left with no live references.
 */
class ChunkIndexingTidyUpInfo(
    val indexingInfo: ChunkIndexingInfo,
    val isTidyUp: Boolean,
    val needDelete: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChunkIndexingTidyUpInfo) return false

        if (indexingInfo != other.indexingInfo) return false
        if (isTidyUp != other.isTidyUp) return false
        if (needDelete != other.needDelete) return false

        return true
    }

    override fun hashCode(): Int {
        var result = indexingInfo.hashCode()
        result = 31 * result + (if (isTidyUp) 1 else 0)
        result = 31 * result + (if (needDelete) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ChunkIndexingTidyUpInfo(indexingInfo=$indexingInfo, isTidyUp=$isTidyUp, needDelete=$needDelete)"
    }


}
