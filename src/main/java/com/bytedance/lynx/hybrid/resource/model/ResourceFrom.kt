/*
 * Sources a resource can come from, from built-in assets to CDN.
 */
package com.bytedance.lynx.hybrid.resource.model

enum class ResourceFrom {
    BUILTIN, GECKO, LOCAL_FILE, CDN
}
