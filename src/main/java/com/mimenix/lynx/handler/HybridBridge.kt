package com.mimenix.lynx.handler

import com.mimenix.lynx.kit.bridge.method.BaseMethod

/** A native bridge object whose methods pages call; its [HybridMethod] companion names them. */
interface HybridBridge

/** The page methods of one [HybridBridge] type; each call asks [bridge] for the object it runs on. */
interface HybridMethod<T : HybridBridge> {
    fun provideHybridMethods(bridge: () -> T): Map<String, BaseMethod>
}

/** An argument handed to a bridge implementation when the broker creates it. */
class BridgeArg
