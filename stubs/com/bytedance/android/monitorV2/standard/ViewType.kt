// Stand-in for the hybrid monitor SDK's container kinds (SDK not available here).
package com.bytedance.android.monitorV2.standard

enum class ViewType(val type: String) {
    WEB("web"), LYNX("lynx")
}
