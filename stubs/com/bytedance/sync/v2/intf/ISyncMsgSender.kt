// Stand-in for the sync SDK's ISyncMsgSender.
package com.bytedance.sync.v2.intf

interface ISyncMsgSender {
    fun sendPollSync()
}
