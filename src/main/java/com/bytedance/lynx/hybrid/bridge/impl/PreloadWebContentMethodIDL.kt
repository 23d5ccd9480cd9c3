package com.bytedance.lynx.hybrid.bridge.impl

import com.bytedance.sdk.xbridge.registry.core.IDLXBridgeMethod

/** The description of the method that lets a page ask for web content to be preloaded. */
class PreloadWebContentMethodIDL : IDLXBridgeMethod {
    override val name: String = "preloadWebContent"
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE
}
