package com.bytedance.dreamina.dml

import com.bytedance.dreamina.utils.log.BLog

/** The record models' log, written to the app's log. */
object DLog {
    fun info(tag: String, msg: String) = BLog.info(tag, msg)
}
