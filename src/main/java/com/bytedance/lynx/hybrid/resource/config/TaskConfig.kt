package com.bytedance.lynx.hybrid.resource.config

/** How one resource load runs. */
open class TaskConfig
