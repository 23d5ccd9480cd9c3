package com.mimenix.lynx.kit.bridge

/**
 * What a bridge handler method may return: [Success] or [Fail].
 */
sealed class BridgeResult
