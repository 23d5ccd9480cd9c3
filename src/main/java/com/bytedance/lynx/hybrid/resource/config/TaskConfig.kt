/*
 * Options for one resource load, set through the setters before the config goes to
 * IResourceService.loadSync. By default no source is disabled, the tag is empty and no loader
 * order is set.
 */
package com.bytedance.lynx.hybrid.resource.config

import com.bytedance.lynx.hybrid.param.HybridContext

/** How one resource load runs. */
open class TaskConfig {
    /**
     * Null when the load belongs to no container, as in CompatibleUtil, which passes a fresh
     * TaskConfig.
     */
    var context: HybridContext? = null
        private set
    var resourceTag: String = ""
        private set
    var disableBuiltin = false
        private set
    var disableOffline = false
        private set
    var loaderConfig: CustomLoaderConfig? = null
        private set

    fun setContext(context: HybridContext?) {
        this.context = context
    }

    fun setResourceTag(tag: String) {
        resourceTag = tag
    }

    fun setDisableBuiltin(disable: Boolean) {
        disableBuiltin = disable
    }

    fun setDisableOffline(disable: Boolean) {
        disableOffline = disable
    }

    fun setLoaderConfig(config: CustomLoaderConfig) {
        loaderConfig = config
    }
}
