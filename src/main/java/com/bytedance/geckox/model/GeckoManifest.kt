/*
 * Maps each manifest file key to the md5 check recorded for it.
 */
package com.bytedance.geckox.model

data class GeckoManifest(
    val files: Map<String, GeckoMd5Check>
)
