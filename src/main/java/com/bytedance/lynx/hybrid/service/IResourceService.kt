package com.bytedance.lynx.hybrid.service

import com.bytedance.lynx.hybrid.resource.config.TaskConfig
import com.bytedance.lynx.hybrid.resource.model.ResourceInfo
import com.bytedance.lynx.hybrid.service.api.IService

/** Finds a page's resources (offline packages, built-in assets); null when none has it. */
interface IResourceService : IService {
    fun loadSync(url: String, config: TaskConfig): ResourceInfo?
}
