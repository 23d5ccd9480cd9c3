// Stand-in for the Forest loader's preload config: a main url and its sub-resources by kind.
package com.bytedance.forest.model

class PreloadConfig(
    val mainUrl: String?,
    val type: PreloadType,
    val resources: HashMap<String, MutableList<ResourceConfig>>?
)
