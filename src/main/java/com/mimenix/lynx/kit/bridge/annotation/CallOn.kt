package com.mimenix.lynx.kit.bridge.annotation

import com.mimenix.lynx.kit.YxLynxModule

/**
 * The thread a bridge method runs on, through the host's thread config.
 */
enum class CallOn {
    MAIN,
    WORKER;

    fun execute(block: () -> Unit) {
        val threadConfig = YxLynxModule.ctx.threadConfig
        when (this) {
            MAIN -> threadConfig.runOnUi { block() }
            WORKER -> threadConfig.runOnWorker { block() }
        }
    }
}
