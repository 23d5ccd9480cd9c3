/*
 * Keeps a bounded, newest-first log of timestamped status lines and renders it as newline-joined
 * text. Both methods swallow any Throwable, so a failure yields an empty string or a skipped
 * record.
 */
package com.mimenix.lynx.kit.monitor

import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale

class LynxViewRecordCollection(private val capacity: Int) {
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    private val records = LinkedList<String>()

    override fun toString(): String {
        return try {
            records.joinToString("\n")
        } catch (t: Throwable) {
            ""
        }
    }

    fun addRecord(tag: String, status: String) {
        try {
            // Newest first; the oldest record is dropped once capacity is exceeded.
            records.offerFirst("${dateFormat.format(Date())} : $tag $status")
            // The size check runs after insertion; with capacity 20, the 21st add drops the oldest
            // line, keeping 20.
            if (records.size > capacity) {
                records.removeLast()
            }
        } catch (t: Throwable) {
        }
    }
}
