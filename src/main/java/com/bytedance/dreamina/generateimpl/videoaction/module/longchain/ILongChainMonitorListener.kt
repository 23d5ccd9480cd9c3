package com.bytedance.dreamina.generateimpl.videoaction.module.longchain

/** Gets the long-chain messages that a LongChainMonitor selected. */
interface ILongChainMonitorListener<T> {
    fun onReceiveWsMsg(msg: T)
}
