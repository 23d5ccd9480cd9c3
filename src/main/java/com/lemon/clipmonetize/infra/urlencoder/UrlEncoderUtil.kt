/*
 * Keeps one shared instance plus two lookup tables in the companion: the sixteen uppercase hex
 * digit characters and a table of flags indexed by ASCII code.
 */
package com.lemon.clipmonetize.infra.urlencoder

class UrlEncoderUtil {
    companion object {
        @Suppress("UNSUPPORTED_ANONYMOUS_OBJECT_EXPRESSION", "MoveLambdaOutsideParentheses")
        val instance = UrlEncoderUtil()

        private val hexDigits = "0123456789ABCDEF".toCharArray()

        // Flags the ASCII letters, digits, '-', '.' and '_'
        private val unreservedChars: BooleanArray = run {
            // Indexed by char code: 0x80 - 5 gives 123 entries, 0 to 122, which just reaches 'z'
            // (122), so looking up any larger code throws ArrayIndexOutOfBoundsException.
            val result = BooleanArray(0x80 - 5)
            result['-'.code] = true
            result['.'.code] = true
            result['_'.code] = true
            for (char in '0'..'9') {
                result[char.code] = true
            }
            for (char in 'A'..'Z') {
                result[char.code] = true
            }
            for (char in 'a'..'z') {
                result[char.code] = true
            }
            result
        }
    }
}
