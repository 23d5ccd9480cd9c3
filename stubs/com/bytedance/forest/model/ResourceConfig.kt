// Stand-in for the Forest loader's entry of a preload config: one sub-resource to fetch ahead.
package com.bytedance.forest.model

data class ResourceConfig(val url: String, val enableMemory: Boolean, val size: Long, val disableCdn: Boolean)
