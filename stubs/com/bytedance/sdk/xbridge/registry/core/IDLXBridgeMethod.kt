// Stand-in for the bridge SDK's IDLXBridgeMethod (the SDK is not served by any registry): a bridge
// method and the access level it asks for.
package com.bytedance.sdk.xbridge.registry.core

interface IDLXBridgeMethod {

    val name: String

    val access: Access

    enum class Access(val value: String) {
        PUBLIC("public"),
        PROTECTED("protected"),
        PRIVATE("private"),
        SECURE("secure")
    }
}
