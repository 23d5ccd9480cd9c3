// Stand-in for the bridge SDK: an object that bridge methods may ask their context for.
package com.bytedance.sdk.xbridge.registry.core.model.context

class XContextHolder<T>(val value: T)
