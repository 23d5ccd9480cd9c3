package com.mimenix.lynx.kit.utils

import com.bytedance.ies.bullet.service.base.ResourceFrom
import com.bytedance.ies.bullet.service.base.ResourceInfo

/** The Gecko channel a page's resource came from, empty when it came from none. */
fun getChannelName(info: ResourceInfo): String = info.e()?.c().orEmpty()

/** Where a page's resource was loaded from: gecko, builtin or cdn. */
fun ResourceInfo.getResourceLoadType(): String = when (d()) {
    ResourceFrom.GECKO -> "gecko"
    ResourceFrom.BUILTIN -> "builtin"
    ResourceFrom.CDN -> "cdn"
    null -> "unknown"
}
