package com.bytedance.lynx.hybrid.param

/** Times of one page load. */
class LoadSession {
    var prepareJsbStart = 0L
        private set
    var prepareJsbEnd = 0L
        private set

    /** The bridge began its setup. */
    fun markPrepareJsbStart(time: Long) {
        prepareJsbStart = time
    }

    /** The bridge finished its setup. */
    fun markPrepareJsbEnd(time: Long) {
        prepareJsbEnd = time
    }
}
