/*
 * Produces random 32-character lowercase hexadecimal identifiers from two 64-bit values drawn from
 * the calling thread's ThreadLocalRandom. generate decides where the digits go, and writeHexDigits
 * encodes each fixed-width slice.
 */
package com.mimenix.lynx.kit.utils

import java.util.concurrent.ThreadLocalRandom

/** A simple UUID generator.
 */
internal object UUID {
    // Digit alphabet; only the first 16 entries are used for hex encoding
    private val DIGITS = byteArrayOf(
        '0'.code.toByte(), '1'.code.toByte(), '2'.code.toByte(), '3'.code.toByte(), '4'
            .code.toByte(), '5'.code.toByte(), '6'.code.toByte(), '7'.code.toByte(), '8'.code
            .toByte(), '9'.code.toByte(), 'a'.code.toByte(), 'b'.code.toByte(), 'c'.code
            .toByte(), 'd'.code.toByte(), 'e'.code.toByte(), 'f'.code.toByte(), 'g'.code
            .toByte(), 'h'.code.toByte(), 'i'.code.toByte(), 'j'.code.toByte(), 'k'.code
            .toByte(), 'l'.code.toByte(), 'm'.code.toByte(), 'n'.code.toByte(), 'o'.code
            .toByte(), 'p'.code.toByte(), 'q'.code.toByte(), 'r'.code.toByte(), 's'.code
            .toByte(), 't'.code.toByte(), 'u'.code.toByte(), 'v'.code.toByte(), 'w'.code
            .toByte(), 'x'.code.toByte(), 'y'.code.toByte(), 'z'.code.toByte(), 'A'.code
            .toByte(), 'B'.code.toByte(), 'C'.code.toByte(), 'D'.code.toByte(), 'E'.code
            .toByte(), 'F'.code.toByte(), 'G'.code.toByte(), 'H'.code.toByte(), 'I'.code
            .toByte(), 'J'.code.toByte(), 'K'.code.toByte(), 'L'.code.toByte(), 'M'.code
            .toByte(), 'N'.code.toByte(), 'O'.code.toByte(), 'P'.code.toByte(), 'Q'.code
            .toByte(), 'R'.code.toByte(), 'S'.code.toByte(), 'T'.code.toByte(), 'U'.code
            .toByte(), 'V'.code.toByte(), 'W'.code.toByte(), 'X'.code.toByte(), 'Y'.code
            .toByte(), 'Z'.code.toByte()
    )

    /** Generate a new UUID.
     *
     * We generate two long random numbers and encode them to a 32-byte String.
     */
    fun generate(): String {
        val randomNumberGenerator = ThreadLocalRandom.current()
        val msb: Long = randomNumberGenerator.nextLong()
        val lsb: Long = randomNumberGenerator.nextLong()
        val txt = ByteArray(32)
        // The five calls fill disjoint slots that together cover all 128 bits, with no dashes.
        // Chars 20–31 hold the low 48 bits of msb and 16–19 its top 16 bits. Chars 12–15 hold bits
        // 0–15 of lsb, 8–11 bits 16–31, and 0–7 bits 32–63.
        UUID.writeHexDigits(msb, txt, 20, 12)
        UUID.writeHexDigits(msb ushr 48, txt, 16, 4)
        UUID.writeHexDigits(lsb, txt, 12, 4)
        UUID.writeHexDigits(lsb ushr 16, txt, 8, 4)
        UUID.writeHexDigits(lsb ushr 32, txt, 0, 8)
        return String(txt)
    }

    /**
     * Fills buf from offset+width-1 down to offset, least significant nibble first, and ignores
     * any bits beyond width nibbles. For example, 0x1A3 with width 4 writes "01a3", and 0x12345
     * with width 4 writes "2345".
     */
    fun writeHexDigits(value: Long, buf: ByteArray, offset: Int, width: Int) {
        var i: Int = width + offset
        var value = value
        do {
            buf[--i] = UUID.DIGITS[(value and 0x0f).toInt()]
            value = value ushr 4
        } while (i > offset)
    }
}
