// Stand-in for the hybrid monitor SDK's timing arrays (SDK not available here): the parser of a
// path segment that addresses an array element, such as "issues[2]".
package com.bytedance.android.monitorV2.timing

class TimingNSArray {
    class ArrayTokenParser(private val segment: String) {
        private val match = Regex("""^([^\[\]]+)\[(\d*|\*)]$""").find(segment)

        fun isArrayToken(): Boolean = match != null

        /** The segment with its index dropped, as "issues[]"; null when it is no array token. */
        fun normalized(): String? = match?.let { it.groupValues[1] + "[]" }
    }
}
