/*
 * Exposes a SegmentalByteArray as an InputStream through a cursor that starts at zero and only
 * moves forward. Every read and available call is synchronized on the stream instance, so
 * concurrent readers get disjoint bytes and never the same byte twice.
 */
package com.bytedance.gkfs.io.segmental

import java.io.InputStream

class SegmentalByteArrayInputStream(buf: SegmentalByteArray): InputStream() {
    private val buffer = buf
    private var position = 0

    @Synchronized
    override fun available(): Int {
        return buffer.size() - position
    }

    @Synchronized
    override fun read(): Int {
        // The mask returns a stored 0xFF as 255, so it is not confused with the -1 end-of-stream
        // result.
        return if (position < buffer.size()) buffer.get(position++).toInt() and 0xff else -1
    }

    @Synchronized
    override fun read(b: ByteArray?, off: Int, len: Int): Int {
        if (b == null) {
            throw NullPointerException()
        }

        if (off < 0 || len < 0 || len > b.size - off) {
            throw IndexOutOfBoundsException()
        } else if (position >= buffer.size()) {
            return -1
        } else {
            // newPos is a byte count: with size 10, position 8 and len 5, it copies 2 bytes and
            // returns 2.
            val newPos = minOf(len, buffer.size() - position)
            // Since position < size here, this branch is reached only when len is 0.
            if (newPos <= 0) {
                return 0
            } else {
                buffer.copyInto(b, off, position, position + newPos)
                position += newPos
                return newPos
            }
        }
    }

}
