// Stand-in for the bridge SDK: the kit views a method is offered to.
package com.bytedance.sdk.xbridge.registry.core

enum class XBridgePlatformType {
    ALL
}
