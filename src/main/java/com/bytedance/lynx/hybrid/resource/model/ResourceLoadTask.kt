/*
 * Pairs a string uri and its TaskConfig with the mutable ResourceInfo to fill and an async flag.
 */
package com.bytedance.lynx.hybrid.resource.model

import com.bytedance.lynx.hybrid.resource.config.TaskConfig

class ResourceLoadTask(
    val uri: String,
    var info: ResourceInfo,
    val config: TaskConfig,
    val async: Boolean)
