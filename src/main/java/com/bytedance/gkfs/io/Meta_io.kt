/*
 * Reads and writes fixed-width fields of a binary layout, either from streams or from byte arrays
 * at a given offset. Multi-byte integers put the most significant byte first. Each byte is masked
 * to 0..255 before shifting, so a negative byte never sign-extends into the higher bits.
 * Characters take one byte each, so only codes 0..255 come back unchanged. MAGIC is a
 * four-character constant.
 */
package com.bytedance.gkfs.io

import java.io.InputStream
import java.io.OutputStream

internal val MAGIC = charArrayOf('G', 'K', 'F', 'S')

internal fun readChar(stream: InputStream): Char {
    // At end of stream read() returns -1, which converts to the character U+FFFF instead of
    // throwing.
    return stream.read().toChar()
}

internal fun writeChar(stream: OutputStream, c: Char) {
    // OutputStream.write keeps only the low 8 bits, so a character above 255 loses its high byte.
    stream.write(c.toInt())
}

internal fun getUnsignedByte(data: ByteArray, pos: Int): Int {
    // Without the mask, byte 0xFF would give -1 instead of 255.
    return data[pos].toInt() and 0xff
}

internal fun getChar(data: ByteArray, pos: Int): Char {
    return getUnsignedByte(data, pos).toChar()
}

internal fun writeByte(stream: OutputStream, b: Int) {
    stream.write(b and 0xff)
}

// Values are stored big-endian
internal fun readShort(stream: InputStream): Short {
    // Example: bytes 0x12 then 0x34 give 0x1234 (4660). A missing byte reads as -1, and masking
    // turns it into 0xFF.
    return (((stream.read() and 0xff) shl 8) + (stream.read() and 0xff)).toShort()
}

internal fun writeShort(stream: OutputStream, s: Int) {
    // Only the low 16 bits of s are written.
    stream.write(byteArrayOf((s ushr 8).toByte(), s.toByte()))
}

internal fun readInt(stream: InputStream): Int {
    // The shifted pieces never overlap, so + acts like bitwise or. A top byte of 0x80 or more
    // yields a negative Int.
    return ((stream.read() and 0xff) shl 24) +
            ((stream.read() and 0xff) shl 16) +
            ((stream.read() and 0xff) shl 8) +
            (stream.read() and 0xff)
}

internal fun writeInt(stream: OutputStream, i: Int) {
    stream.write(byteArrayOf((i ushr 24).toByte(), (i ushr 16).toByte(), (i ushr 8).toByte(), i.toByte()))
}

internal fun readLong(stream: InputStream): Long {
    // Each byte is widened to Long before shifting, because Kotlin uses only the low 5 bits of an
    // Int shift count: shifting an Int by 56 would shift it by 24.
    return ((stream.read() and 0xff).toLong() shl 56) +
            ((stream.read() and 0xff).toLong() shl 48) +
            ((stream.read() and 0xff).toLong() shl 40) +
            ((stream.read() and 0xff).toLong() shl 32) +
            ((stream.read() and 0xff).toLong() shl 24) +
            ((stream.read() and 0xff).toLong() shl 16) +
            ((stream.read() and 0xff).toLong() shl 8) +
            (stream.read() and 0xff).toLong()
}

internal fun writeLong(stream: OutputStream, l: Long) {
    stream.write(
        byteArrayOf(
            (l ushr 56).toByte(),
            (l ushr 48).toByte(),
            (l ushr 40).toByte(),
            (l ushr 32).toByte(),
            (l ushr 24).toByte(),
            (l ushr 16).toByte(),
            (l ushr 8).toByte(),
            l.toByte()
        )
    )
}

// A chunk identifier is always 40 single-byte characters
internal fun parseChunkIdentifier(data: ByteArray, pos: Int): ChunkIdentifier {
    // Reads 40 bytes starting at pos. It throws ArrayIndexOutOfBoundsException if fewer than 40
    // bytes remain.
    val builder = StringBuilder(40)
    for (i in 0 until 40) {
        builder.append(getChar(data, pos + i))
    }
    return ChunkIdentifier(builder.toString())
}

internal fun getInt(data: ByteArray, pos: Int): Int {
    return (getUnsignedByte(data, pos) shl 24) +
            (getUnsignedByte(data, pos + 1) shl 16) +
            (getUnsignedByte(data, pos + 2) shl 8) +
            getUnsignedByte(data, pos + 3)
}

/**
 * Always consumes 40 reads. Past end of stream each read adds U+FFFF to the string.
 */
internal fun readChunkIdentifier(stream: InputStream): ChunkIdentifier {
    val builder = StringBuilder(40)
    for (i in 0 until 40) {
        builder.append(readChar(stream))
    }
    return ChunkIdentifier(builder.toString())
}

internal fun writeChunkIdentifier(stream: OutputStream, identifier: ChunkIdentifier) {
    // Writes as many bytes as the value has characters, while both readers consume exactly 40.
    val array = identifier.value.toCharArray()
    for (c in array) {
        writeChar(stream, c)
    }
}
