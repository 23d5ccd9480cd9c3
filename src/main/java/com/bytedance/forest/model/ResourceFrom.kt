/*
 * Lists the places a resource can be served from.
 */
package com.bytedance.forest.model

enum class ResourceFrom {
    BUILTIN, GECKO, CDN, MEMORY
}
