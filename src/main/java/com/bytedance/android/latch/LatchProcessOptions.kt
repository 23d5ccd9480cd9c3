package com.bytedance.android.latch

import com.bytedance.android.latch.monitor.LatchClient

/** Options of one latch process: the client told of its logs, errors and result, and the scene it runs for. */
class LatchProcessOptions {
    var client: LatchClient? = null

    /** Given as the message of a result that has none of its own (code -3). */
    var sceneName: String = ""
}
