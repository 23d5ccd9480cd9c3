/*
 * Holds the md5 string recorded for one manifest file entry.
 */
package com.bytedance.geckox.model

data class GeckoMd5Check(
    val md5: String,
)
