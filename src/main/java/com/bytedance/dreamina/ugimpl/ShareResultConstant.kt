package com.bytedance.dreamina.ugimpl

/** The "result" values of the share result report. */
object ShareResultConstant {
    const val RESULT_START = "start"
    const val RESULT_SUCCESS = "success"
    const val RESULT_CANCELED = "cancel"
}
