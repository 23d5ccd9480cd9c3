// Stand-in for the hybrid monitor SDK's timing namespace (SDK not available here): the key prefix
// its recorded points carry.
package com.bytedance.android.monitorV2.timing

class TimingNS {
    companion object {
        private const val KEY_PREFIX = "t."

        fun keyPrefix(): String = KEY_PREFIX
    }
}
