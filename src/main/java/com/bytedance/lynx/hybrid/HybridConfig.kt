/*
 * Groups the optional configuration sections (base info, monitor, Lynx, resource, web, bridge, log
 * and prefetch) as public mutable fields that all start null. Callers fill in only the sections
 * they need, and the shown Builder and companion have no members.
 */
package com.bytedance.lynx.hybrid

import com.bytedance.lynx.hybrid.base.BaseInfoConfig
import com.bytedance.lynx.hybrid.base.IBridgeConfig
import com.bytedance.lynx.hybrid.base.ILynxConfig
import com.bytedance.lynx.hybrid.base.IPrefetchConfig
import com.bytedance.lynx.hybrid.base.IResourceConfig
import com.bytedance.lynx.hybrid.base.IWebConfig
import com.bytedance.lynx.hybrid.base.LogConfig
import com.bytedance.lynx.hybrid.base.MonitorConfig

open class HybridConfig {
    var baseInfoConfig: BaseInfoConfig? = null
    var monitorConfig: MonitorConfig? = null
    var lynxConfig: ILynxConfig? = null
    var resourceConfig: IResourceConfig? = null
    var webConfig: IWebConfig? = null
    var bridgeConfig: IBridgeConfig? = null
    var logConfig: LogConfig? = null
    var prefetchConfig: IPrefetchConfig? = null

    class Builder

    companion object
}
