/*
 * Whether a resource is read as an asset or from disk.
 */
package com.bytedance.lynx.hybrid.resource.model

enum class ResourceType {
    ASSET, DISK
}
