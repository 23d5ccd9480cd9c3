// Stand-in for the hybrid monitor SDK's per-bid sampling settings (no settings service here):
// every bid gets the default config, sampled.
package com.bytedance.android.monitorV2.hybridSetting.entity

class BidInfo(val defaultBid: String = DEFAULT_BID) {
    class BidConfig(val bid: String, val hitSample: Boolean, val settingId: Long)

    private val configs = mutableMapOf<String, BidConfig>()

    fun getBidConfig(bid: String?): BidConfig = configs[bid] ?: BidConfig(bid ?: defaultBid, true, 0L)

    companion object {
        const val DEFAULT_BID = "default_bid"
    }
}
