package com.mimenix.lynx.kit.bridge.method

import com.lynx.react.bridge.ReadableMap

//put all necessary information for call bridge here
data class CallContext(val containerID: String, val allParams: ReadableMap)
