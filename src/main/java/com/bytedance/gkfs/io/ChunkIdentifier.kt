package com.bytedance.gkfs.io

/** A chunk's id: 40 single-byte characters (see Meta_io). */
data class ChunkIdentifier(val value: String)
