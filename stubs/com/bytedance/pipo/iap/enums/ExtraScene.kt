// Stand-in for the IAP SDK's restore scenes (store billing SDK, not available here).
package com.bytedance.pipo.iap.enums

enum class ExtraScene {
    Host, Launch, Purchase;

    fun toEventString() = name.lowercase()
}
