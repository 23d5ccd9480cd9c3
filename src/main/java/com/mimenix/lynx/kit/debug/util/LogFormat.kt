package com.mimenix.lynx.kit.debug.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The time format of the debug logs, such as 12-16 10:35:36.123. */
fun logTimeFormat(): SimpleDateFormat = SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US)

/** One exported log entry: its time and title on the first line, its body below. */
fun formatLogLine(timestamp: Long, title: String, body: String): String =
    "${logTimeFormat().format(Date(timestamp))} $title\n$body"
