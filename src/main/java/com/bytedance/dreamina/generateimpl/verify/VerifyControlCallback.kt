package com.bytedance.dreamina.generateimpl.verify

/** Told what the credits check shows, for the analytics of the page that started it. */
interface VerifyControlCallback {
    fun onReportEvent(event: String, from: String, to: String?, req: Any)

    companion object {
        const val EVENT_VERIFY_SHOW = "verify_show"
    }
}
